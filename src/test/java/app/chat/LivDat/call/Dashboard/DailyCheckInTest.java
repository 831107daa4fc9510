/*
 * Checks the dashboard's daily check-in: whether the bonus icon shows and which wheel the claim
 * button opens, based on the stored wheel day, spin flag and last spin time. claim() opens the
 * days dialog, presses claim, asserts that the lucky wheel screen was started and returns that
 * intent.
 */
package app.chat.LivDat.call.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.Coins.lucky_wheel.Lucky_wheel_screen;
import app.chat.LivDat.call.R;

@RunWith(RobolectricTestRunner.class)
public class DailyCheckInTest extends AppTest {

    private static String ago(long millis) {
        // Formats a moment the given milliseconds before now in the default time zone, the form
        // these tests store in KEY_Lucky_wheel_duration.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
    }

    private Intent claim(Dashboard_screen home) {
        home.findViewById(R.id.bonus_icon).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        days.findViewById(R.id.claim_btn).performClick();
        Intent wheel = next(home);
        assertEquals(Lucky_wheel_screen.class.getName(), wheel.getComponent().getClassName());
        return wheel;
    }

    @Test
    public void firstCheckInOpensTheFreeWheelForDayZero() throws Exception {
        signIn("checker", 0);
        Dashboard_screen home = open(Dashboard_screen.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.bonus_icon).getVisibility());
        assertEquals("0", key("KEY_wheel_day"));
        Intent wheel = claim(home);
        // A new user starts at day 0 and gets the free spin, so the intent carries no freebie
        // extra.
        assertEquals("0", wheel.getStringExtra("days"));
        assertFalse(wheel.hasExtra("freebie"));
    }

    @Test
    public void sameDayCheckInOpensThePaidWheelAndMarksTheDays() throws Exception {
        signIn("again", 0);
        key("KEY_is_spin", "0");
        key("KEY_wheel_day", "3");
        // A spin two hours ago counts as the same day: day 3 is highlighted in that colour and the
        // claim opens the paid wheel with freebie "1".
        key("KEY_Lucky_wheel_duration", ago(2 * 3600 * 1000L));
        Dashboard_screen home = open(Dashboard_screen.class);
        home.findViewById(R.id.bonus_icon).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        assertEquals(0xFFEEF21F, ((ColorDrawable) days.findViewById(R.id.layout_three).getBackground()).getColor());
        days.findViewById(R.id.claim_btn).performClick();
        Intent wheel = next(home);
        assertEquals("3", wheel.getStringExtra("days"));
        assertEquals("1", wheel.getStringExtra("freebie"));
    }

    @Test
    public void afterSevenDaysTheCheckInIsHiddenAndANewDayShowsIt() throws Exception {
        signIn("week", 0);
        key("KEY_is_spin", "0");
        key("KEY_wheel_day", "8");
        // Day 8 with a spin two days ago hides the icon; day 4 with the same time shows it, and
        // the claim opens a free spin again.
        key("KEY_Lucky_wheel_duration", ago(2 * 24 * 3600 * 1000L));
        Dashboard_screen done = open(Dashboard_screen.class);
        assertEquals(View.GONE, done.findViewById(R.id.bonus_icon).getVisibility());

        key("KEY_wheel_day", "4");
        Dashboard_screen due = open(Dashboard_screen.class);
        assertEquals(View.VISIBLE, due.findViewById(R.id.bonus_icon).getVisibility());
        assertFalse(claim(due).hasExtra("freebie"));
    }
}
