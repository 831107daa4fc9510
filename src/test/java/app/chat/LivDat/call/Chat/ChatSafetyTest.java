/*
 * Robolectric tests that drive the chat screen's popup menu against the in-process Backend: block
 * and unblock, the refusal to unblock someone who blocked first, the online reminder, and
 * report-and-block. Each test signs in, seeds users and relations through Backend.post, and opens
 * Chat with the extras that the chat helper builds. It then opens the menu and picks items by
 * position, confirms any AlertDialog, and waits on server state or toasts. The tests rely on fixed
 * menu positions: 0 is the reminder, 1 is block or unblock, and 3 is report.
 */
package app.chat.LivDat.call.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.chat.LivDat.call.R;
import app.chat.LivDat.call.SocialTestBase;
import livdat.backend.Backend;

/** The chat menu's jobs: online reminder, block / unblock, report. */
@RunWith(RobolectricTestRunner.class)
public class ChatSafetyTest extends SocialTestBase {

    /**
     * Launches Chat with ann's username and gender taken from Backend, plus the given status and
     * is_block flag. It then waits until the online_status header reads Online, so later
     * assertions do not run against a screen still loading.
     */
    private Chat chat(String friend, String status, String isBlock) {
        Chat c = open(Chat.class, new Intent(app, Chat.class).putExtra("chatwith", Backend.user(friend).get("username"))
                .putExtra("image", "").putExtra("friend_id", friend).putExtra("gender", Backend.user(friend).get("gender"))
                .putExtra("status", status).putExtra("is_block", isBlock));
        TextView header = c.findViewById(R.id.online_status);
        idleUntil("header", () -> header.getText().toString().equals("Online"));
        return c;
    }

    /**
     * Clicking the menu_item view shows a popup, and its menu is taken from Robolectric's latest
     * popup. The tests call this again after each block or unblock because the item titles change
     * with the relation.
     */
    private static Menu menu(Chat c) {
        c.findViewById(R.id.menu_item).performClick();
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    /**
     * Fires the item at the given position through its id, as a tap would, without needing the
     * popup on screen.
     */
    private static void pick(Menu menu, int index) {
        menu.performIdentifierAction(menu.getItem(index).getItemId(), 0);
    }

    /** Block hides the message bar and blocks on the server; the menu then offers Unblock, which restores both. */
    @Test
    public void blockAndUnblockFromChat() throws Exception {
        String me = signIn("dora", 100);
        String ann = Backend.addUser("ann", "female", "Brazil", 0);
        // ann sends the request and dora accepts it, so the relation starts as Accepted and the
        // message bar is shown.
        Backend.post("friend_request", "client_id", ann, "friend_id", me);
        Backend.post("request_status", "client_id", me, "friend_id", ann, "status", "Accepted");
        Chat c = chat(ann, "Accepted", "false");
        View bar = c.findViewById(R.id.layout_message);
        assertEquals(View.VISIBLE, bar.getVisibility());

        Menu menu = menu(c);
        assertEquals("Block", menu.getItem(1).getTitle().toString());
        pick(menu, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the server relation and the hidden message bar, because the block does
        // not finish within the click.
        idleUntil("blocked", () -> "Blocked".equals(Backend.relation(me, ann)) && bar.getVisibility() == View.GONE);
        assertEquals("ann has been Block", ShadowToast.getTextOfLatestToast());

        Menu again = menu(c);
        assertEquals("Unblock", again.getItem(1).getTitle().toString());
        pick(again, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Unblocking returns the relation to Accepted and shows the message bar again.
        idleUntil("unblocked", () -> "Accepted".equals(Backend.relation(me, ann)) && bar.getVisibility() == View.VISIBLE);
    }

    /** When the friend blocked first, the menu says Blocked and refuses to unblock. */
    @Test
    public void cannotUnblockWhoBlockedYou() throws Exception {
        String me = signIn("dora", 100);
        String ann = Backend.addUser("ann", "female", "Brazil", 0);
        // ann blocks dora first, so the chat opens with status Blocked and is_block true.
        Backend.post("block_user", "client_id", ann, "friend_id", me, "status", "Blocked");
        Chat c = chat(ann, "Blocked", "true");
        idleUntil("blocked notice", () -> "ann blocked you".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, c.findViewById(R.id.layout_message).getVisibility());
        Menu menu = menu(c);
        assertEquals("Blocked", menu.getItem(1).getTitle().toString());
        pick(menu, 1);
        // On this path the item only shows a toast, and the next line checks that the server
        // relation stays Blocked.
        assertEquals("You cant Unblock ann as ann blocks you first.", ShadowToast.getTextOfLatestToast());
        assertEquals("Blocked", Backend.relation(me, ann));
    }

    /** Reminder and report from the chat menu: the reminder toggles on the server; a report & block blocks the friend. */
    @Test
    public void reminderAndReportFromChat() throws Exception {
        String me = signIn("dora", 100);
        String ann = Backend.addUser("ann", "female", "Brazil", 0);
        // No friend request is made here, so the reminder and report run on a pair that are not
        // friends on the server.
        Chat c = chat(ann, "Accepted", "false");
        pick(menu(c), 0);
        idleUntil("reminder", () -> "User reminder updated !".equals(ShadowToast.getTextOfLatestToast()));
        // The server's reminder reply for this pair must now contain is_join true.
        assertTrue(Backend.post("get_friend_online_reminder", "client_id", me, "friend_id", ann).contains("\"is_join\":\"true\""));

        pick(menu(c), 3);
        Dialog report = ShadowDialog.getLatestDialog();
        // Report flow: choose a reason, type a note, then press the report-and-block button. That
        // button must leave the server relation Blocked.
        report.findViewById(R.id.radio_incorrect).performClick();
        ((EditText) report.findViewById(R.id.report_txt)).setText("fake profile");
        report.findViewById(R.id.report_nblock).performClick();
        idleUntil("reported and blocked", () -> "Blocked".equals(Backend.relation(me, ann)));
    }
}
