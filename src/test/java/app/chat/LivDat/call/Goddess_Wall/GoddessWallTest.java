/*
 * Tests joining and leaving the goddess wall and browsing it. The join screen needs a language
 * picked from a dialog before it sets the wall flag and language in preferences and on the
 * backend, and the same screen later offers Disconnect. The browsing screen holds one page per
 * language in a tabbed pager. Helpers reach the first page's grid through its fragment tag and
 * read each bound card as name and charge text, so tests can check gender filters, search, opening
 * a profile and surviving activity recreation.
 */
package app.chat.LivDat.call.Goddess_Wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.Profile.Show_profile_detials_screen;
import app.chat.LivDat.call.R;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GoddessWallTest extends AppTest {

    /**
     * The cast means the id must name a TextView on the activity.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView, the root included, whose text equals the
     * given string exactly, or null if none does. It is used to find a language by its label
     * inside the picker dialog.
     */
    private static View child(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = child(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Adds a user who is already on the wall with the given language; the country is fixed and the
     * coin count is zero.
     */
    private String host(String name, String gender, String language) {
        String id = Backend.addUser(name, gender, "India", 0);
        Backend.set(id, "is_goddess_wall", "1");
        Backend.set(id, "language", language);
        return id;
    }

    @Test
    public void joinWithALanguageThenDisconnect() throws Exception {
        String me = signIn("hostess", 0);
        final Goddess_wall_sceen join = open(Goddess_wall_sceen.class);
        assertEquals("JOIN", text(join, R.id.agree_btn));
        // Tapping join before a language is chosen only shows a toast. The language list loads
        // asynchronously, and six entries must arrive before the picker is opened.
        join.findViewById(R.id.i_agree_layout).performClick();
        assertEquals("Please select Language !", ShadowToast.getTextOfLatestToast());
        idleUntil("the languages", () -> join.lang != null && join.lang.size() == 6);
        join.findViewById(R.id.language_txt).performClick();
        Dialog languages = ShadowDialog.getLatestDialog();
        child(languages.findViewById(R.id.tag_group), "Hindi").performClick();
        assertEquals("Hindi", text(join, R.id.language_txt));
        join.findViewById(R.id.i_agree_layout).performClick();
        // Joining stores the flag as the string true in preferences and as 1 on the backend,
        // stores the chosen language, then finishes the screen.
        idleUntil("joining", () -> "true".equals(key("KEY_is_goddess_wall")));
        assertTrue(join.isFinishing());
        assertEquals("1", Backend.user(me).get("is_goddess_wall"));
        assertEquals("Hindi", Backend.user(me).get("language"));

        // When reopened while the user is on the wall, the screen offers Disconnect and hides the
        // language picker.
        final Goddess_wall_sceen leave = open(Goddess_wall_sceen.class);
        assertEquals("Disconnect", text(leave, R.id.agree_btn));
        assertEquals(View.GONE, leave.findViewById(R.id.language_txt).getVisibility());
        leave.findViewById(R.id.i_agree_layout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirmation may be either the support-library or the framework AlertDialog, so both
        // casts are handled to press its positive button.
        if (ask instanceof AlertDialog) {
            ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idleUntil("leaving", () -> "false".equals(key("KEY_is_goddess_wall")));
        assertEquals("0", Backend.user(me).get("is_goddess_wall"));
        assertTrue(leave.isFinishing());

        // The wall entry still starts the browsing screen after leaving has finished this
        // activity.
        leave.findViewById(R.id.goddess_wall_layout).performClick();
        assertEquals(Goddess_wall_new_search.class.getName(), next(leave).getComponent().getClassName());
    }

    private static View page(Goddess_wall_new_search screen) {
        // Null until the pager has created its first page, and the view is null until that page
        // has one.
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        return page == null ? null : page.getView();
    }

    private static RecyclerView grid(Goddess_wall_new_search screen) {
        return page(screen) == null ? null : (RecyclerView) page(screen).findViewById(R.id.coin_list);
    }

    /**
     * Measures the grid 4000 pixels tall so every card is bound, then returns each card's name and
     * charge joined by a space, for example a name followed by 20/min.
     */
    private static List<String> names(Goddess_wall_new_search screen) {
        RecyclerView list = grid(screen);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row outside the measured height would have no view holder and make this line fail.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            out.add(((TextView) row.findViewById(R.id.name_txt)).getText() + " "
                    + ((TextView) row.findViewById(R.id.coin_txt)).getText());
        }
        return out;
    }

    @Test
    public void browseByLanguageFilterSearchAndOpenProfile() throws Exception {
        // Three hosts: two English speakers, one of each gender, and one Hindi speaker. Only one
        // host has a charge set, 20.
        signIn("browser", 100);
        final String asha = host("asha", "female", "English");
        host("arjun", "male", "English");
        host("priya", "female", "Hindi");
        Backend.set(asha, "call_charges", "20");
        final Goddess_wall_new_search screen = open(Goddess_wall_new_search.class);
        final TabLayout tabs = screen.findViewById(R.id.tabs);
        // Six language tabs load with English first, and the English page lists only its two
        // hosts.
        idleUntil("the language tabs", () -> tabs.getTabCount() == 6);
        assertEquals("English", tabs.getTabAt(0).getText().toString());
        idleUntil("the English wall", () -> grid(screen).getAdapter().getItemCount() == 2);
        assertEquals(2, grid(screen).getAdapter().getItemCount());
        assertTrue(names(screen).toString(), names(screen).contains("asha 20/min"));

        screen.findViewById(R.id.filter_img).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.filter_layout).getVisibility());
        // The female filter leaves one English card, and the choice is saved in preferences under
        // KEY_goddess_language as Female.
        screen.findViewById(R.id.female_radio).performClick();
        screen.findViewById(R.id.apply_btn).performClick();
        assertEquals("Female", key("KEY_goddess_language"));
        idleUntil("the female wall", () -> grid(screen) != null && grid(screen).getAdapter() != null
                && grid(screen).getAdapter().getItemCount() == 1);
        assertEquals("asha 20/min", names(screen).get(0));

        // Choosing both restores the two cards. The search box then narrows the list by a partial
        // name, where three letters are enough.
        screen.findViewById(R.id.both_radio).performClick();
        screen.findViewById(R.id.apply_btn).performClick();
        idleUntil("the whole wall", () -> grid(screen) != null && grid(screen).getAdapter() != null
                && grid(screen).getAdapter().getItemCount() == 2);
        screen.findViewById(R.id.search_img).performClick();
        View page = page(screen);
        assertNotNull(page);
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_layout_id).getVisibility());
        ((EditText) page.findViewById(R.id.edit_search)).setText("arj");
        idleUntil("the search", () -> grid(screen).getAdapter().getItemCount() == 1);
        assertTrue(names(screen).get(0).startsWith("arjun "));

        // Tapping the card opens the profile screen with the client id the backend holds for that
        // username.
        grid(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_layout).performClick();
        Intent[] profile = new Intent[1];
        idleUntil("the profile", () -> (profile[0] = next(screen)) != null);
        assertEquals(Show_profile_detials_screen.class.getName(), profile[0].getComponent().getClassName());
        assertEquals(Backend.clientId("arjun"), profile[0].getStringExtra("client_id"));

        ((EditText) page.findViewById(R.id.edit_search)).setText("zzz");
        // A search with no match leaves the grid with no adapter at all, rather than an empty one.
        idleUntil("no match", () -> grid(screen).getAdapter() == null);
    }

    /** A recreated wall gets its language page back, and the old page no longer answers the search button. */
    @Test
    public void wallSurvivesRecreation() throws Exception {
        signIn("browser", 100);
        host("asha", "female", "English");
        ActivityController<Goddess_wall_new_search> wall = Robolectric.buildActivity(Goddess_wall_new_search.class).setup();
        idleUntil("the English wall", () -> grid(wall.get()).getAdapter().getItemCount() == 1);
        // The old page's view is kept so it can still be checked after recreate.
        View old = page(wall.get());
        // Cancel is tapped on both the old and the new page before the search tap. The final
        // checks then show which page the search button reached: the new one shows its search
        // layout, the old one does not.
        old.findViewById(R.id.cancel_btn).performClick();
        wall.recreate();
        idleUntil("the English wall again", () -> grid(wall.get()).getAdapter().getItemCount() == 1);
        page(wall.get()).findViewById(R.id.cancel_btn).performClick();
        wall.get().findViewById(R.id.search_img).performClick();
        idleFor(0);
        assertEquals(View.VISIBLE, page(wall.get()).findViewById(R.id.search_layout_id).getVisibility());
        assertEquals(View.GONE, old.findViewById(R.id.search_layout_id).getVisibility());
    }
}
