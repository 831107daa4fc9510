/*
 * Opens two screens that no other screen in the app starts. The first is a goddess-wall search,
 * which must list exactly one user: the one added and flagged for the wall with a language set.
 * The second is a register screen, which must contain a submit button.
 */
package app.chat.LivDat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.LivDat.call.Chat.Register_firebase;
import app.chat.LivDat.call.Goddess_Wall.Goddess_wall_search_screen;
import livdat.backend.Backend;

/** The manifest's screens that nothing in the app starts open on their own. */
@RunWith(RobolectricTestRunner.class)
public class ScreensWithoutCallerTest extends AppTest {

    @Test
    public void goddessSearchListsTheWallAndRegisterScreenOpens() throws Exception {
        signIn("viewer", 0);
        String asha = Backend.addUser("asha", "female", "India", 0);
        Backend.set(asha, "is_goddess_wall", "1");
        Backend.set(asha, "language", "English");
        final Goddess_wall_search_screen wall = open(Goddess_wall_search_screen.class);
        // The list has no adapter right after the screen opens, so the condition looks up the
        // RecyclerView again on every check and the item count is read only once an adapter
        // exists.
        idleUntil("the wall", () -> ((RecyclerView) wall.findViewById(R.id.coin_list)).getAdapter() != null);
        RecyclerView list = wall.findViewById(R.id.coin_list);
        assertEquals(1, list.getAdapter().getItemCount());

        assertNotNull(open(Register_firebase.class).findViewById(R.id.submit));
    }
}
