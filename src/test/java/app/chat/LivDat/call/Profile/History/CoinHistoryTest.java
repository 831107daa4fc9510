/*
 * Robolectric test of the transaction history screen. It records one coin purchase and one diamond
 * purchase in the backend, then reads the Recharge, Income and Outcome tabs. Each tab is a
 * History_trans_frangnent found by its type field. Rows are read as amount plus note, and the
 * screen is checked again after the activity is recreated.
 */
package app.chat.LivDat.call.Profile.History;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.R;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CoinHistoryTest extends AppTest {

    /**
     * Finds the page whose type matches and whose view exists. It returns null when no such page
     * has a view yet.
     */
    private static RecyclerView list(History_trans_screen screen, String type) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof History_trans_frangnent && type.equals(((History_trans_frangnent) page).type)
                    && page.getView() != null) {
                return page.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /**
     * Waits for the expected row count, then measures and lays out the list at 1080 by 4000
     * pixels. A RecyclerView binds view holders only during layout, so without this
     * findViewHolderForAdapterPosition would find nothing.
     */
    private static List<String> amounts(final History_trans_screen screen, final String type, final int rows) {
        idleUntil(type + " rows", () -> list(screen, type).getAdapter().getItemCount() == rows);
        RecyclerView list = list(screen, type);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            out.add(((TextView) row.findViewById(R.id.amount_txt)).getText() + " "
                    + ((TextView) row.findViewById(R.id.note_txt)).getText());
        }
        return out;
    }

    @Test
    public void rechargeIncomeAndOutcomeTabsShowSignedAmounts() throws Exception {
        String me = signIn("ledger", 0);
        // Buying coins_550 gives a +550 row under Recharge. Buying diamond package 2 gives a +50
        // row under Income and a -100 row under Outcome.
        Backend.post("buy_coins", "client_id", me, "coin_id", "coins_550", "order_id", "GPA.test.1", "payment_type", "Google Play");
        Backend.post("buy_diamonds", "client_id", me, "diamond_id", "2");
        History_trans_screen screen = open(History_trans_screen.class);
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Outcome", tabs.getTabAt(2).getText().toString());

        List<String> recharge = amounts(screen, "Recharge", 1);
        assertTrue(recharge.toString(), recharge.get(0).startsWith("+550 "));
        List<String> income = amounts(screen, "Income", 1);
        assertTrue(income.toString(), income.get(0).startsWith("+50 "));
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2);
        List<String> outcome = amounts(screen, "Outcome", 1);
        assertTrue(outcome.toString(), outcome.get(0).startsWith("-100 "));

        // Recreating the activity checks that the rebuilt pages keep their types and show the same
        // rows.
        History_trans_screen restored = Robolectric.buildActivity(History_trans_screen.class).setup().recreate().get();
        assertTrue(amounts(restored, "Recharge", 1).get(0).startsWith("+550 "));
    }
}
