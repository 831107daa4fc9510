/*
 * Robolectric test of the convert chooser screen. It checks that the gift rules text and the
 * stored diamond balance show, and that two layouts start the diamond and coin conversion screens.
 */
package app.chat.LivDat.call.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.Coins.Convert_to_coins;
import app.chat.LivDat.call.Coins.Convert_to_diamond_screen;
import app.chat.LivDat.call.R;

@RunWith(RobolectricTestRunner.class)
public class GiftRulesTest extends AppTest {

    @Test
    public void giftRulesAndBalanceShownAndConversionsReached() throws Exception {
        signIn("giver", 30);
        // The diamond count is written only to the local key store, so seeing 75 on screen shows
        // the screen reads that key.
        key("KEY_diamonds", "75");
        Choose_convert_Screem screen = open(Choose_convert_Screem.class);
        final TextView title = screen.findViewById(R.id.gift_title);
        // The rules text is read only after the title reads Gift rules.
        idleUntil("the rules", () -> "Gift rules".equals(title.getText().toString()));
        String rules = ((TextView) screen.findViewById(R.id.gift_txt)).getText().toString();
        assertTrue(rules, rules.contains("converted to coins or cashed out"));
        assertEquals("75", ((TextView) screen.findViewById(R.id.balance_diamond_txt)).getText().toString());

        screen.findViewById(R.id.convert_gift_layout).performClick();
        Intent toDiamonds = next(screen);
        assertEquals(Convert_to_diamond_screen.class.getName(), toDiamonds.getComponent().getClassName());
        screen.findViewById(R.id.convert_to_coins).performClick();
        assertEquals(Convert_to_coins.class.getName(), next(screen).getComponent().getClassName());
    }
}
