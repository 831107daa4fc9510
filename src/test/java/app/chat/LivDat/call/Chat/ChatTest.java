/*
 * Robolectric tests of the Chat screen, which reads and writes a Firebase database at a fixed root
 * while the Backend fake holds users, coins, relations and pushes. Before each test the database
 * is emptied, ravi is signed in with 100 coins, and the friend neha is added. Helpers write each
 * message into both per-direction threads (messages/a_b and messages/b_a), read values back
 * through single-value listeners, and find bubbles in the view tree by their text. The tests cover
 * showing the conversation, a blocked relation, sending text and pictures, the typing flag, copy
 * and delete, and gifts either paid directly or requested from the friend.
 */
package app.chat.LivDat.call.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.R;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {

    /**
     * Root of the Firebase database. Every path in these tests is appended to it, and users()
     * clears it before each test.
     */
    private static final String DB = "https://chatapp-db.example/";

    String me;
    String friend;
    String myName;
    String friendName;

    /**
     * Wipes the whole database root so that messages and typing flags from earlier tests cannot
     * leak in. myName and friendName hold the usernames that the screen shows and that messages
     * record as user.
     */
    @Before
    public void users() throws Exception {
        new Firebase(DB).setValue(null);
        me = signIn("ravi", 100);
        myName = key("KEY_USERNAME");
        friend = Backend.addUser("neha", "female", "India", 50);
        friendName = Backend.user(friend).get("username");
    }

    /**
     * Maps id "1" to "A" and leaves every other id unchanged. All thread and typing paths here
     * pass ids through it, so a user whose id is 1 reads and writes under A.
     */
    static String fbId(String id) {
        return id.equals("1") ? "A" : id;
    }

    /**
     * Opens Chat with neha as the peer and the given status, always with is_block false. It then
     * waits until the online_status header has any text at all before the test goes on.
     */
    Chat openChat(String status) {
        Intent i = new Intent(app, Chat.class);
        i.putExtra("chatwith", friendName);
        i.putExtra("image", "");
        i.putExtra("friend_id", friend);
        i.putExtra("gender", "female");
        i.putExtra("status", status);
        i.putExtra("is_block", "false");
        Chat chat = open(Chat.class, i);
        idleUntil("online state", () -> ((TextView) chat.findViewById(R.id.online_status)).getText().length() > 0);
        return chat;
    }

    /**
     * Reads a path once. The listener wraps the snapshot in a one-element array so that a stored
     * null still counts as arrived, and idleUntil idles until that array is set. onCancelled does
     * nothing, so a failed read leaves got unset and only idleUntil ends the wait.
     */
    static Object read(String path) {
        final AtomicReference<Object[]> got = new AtomicReference<>();
        new Firebase(DB + path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                got.set(new Object[] {snapshot.getValue(Object.class)});
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        idleUntil("firebase read " + path, () -> got.get() != null);
        return got.get()[0];
    }

    /** The messages stored under messages/a_b, in key order. */
    static List<Map<String, Object>> thread(String a, String b) {
        Object value = read("messages/" + fbId(a) + "_" + fbId(b));
        java.util.ArrayList<Map<String, Object>> out = new java.util.ArrayList<>();
        // An empty or missing thread reads as a non-map value such as null, and then an empty list
        // is returned.
        if (value instanceof Map) {
            for (Object m : ((Map<?, ?>) value).values()) {
                out.add((Map<String, Object>) m);
            }
        }
        return out;
    }

    /**
     * Builds a stored message map. type and amount are left out entirely when null, so a plain
     * text message carries only message, user, time and image.
     */
    static Map<String, String> message(String user, String text, String image, String type, String amount) {
        Map<String, String> m = new HashMap<>();
        m.put("message", text);
        m.put("user", user);
        m.put("time", new SimpleDateFormat("EEE, yyyy MMM d '-' hh:mm a").format(new Date()));
        m.put("image", image);
        if (type != null) {
            m.put("type", type);
        }
        if (amount != null) {
            m.put("amount", amount);
        }
        return m;
    }

    /**
     * Pushes the same message under a new key into both directions' threads, so each side keeps
     * its own copy. copiesAndDeletesAMessage relies on this when it deletes from one side only.
     */
    void friendWrites(Map<String, String> m) {
        new Firebase(DB + "messages/" + fbId(me) + "_" + fbId(friend)).push().setValue(m);
        new Firebase(DB + "messages/" + fbId(friend) + "_" + fbId(me)).push().setValue(m);
    }

    /**
     * Depth-first search for the first visible TextView whose text equals text. A view that is not
     * VISIBLE hides its whole subtree, so deleted (GONE) bubbles are never found. Returns null
     * when nothing matches.
     */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Climbs the parents from a text view up to the enclosing send_layout view, which is the view
     * the test long-clicks. Returns null if no ancestor has that id.
     */
    static View bubble(View text) {
        View v = text;
        while (v != null && v.getId() != R.id.send_layout) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Opens the gift panel and taps the first gift of the grid. */
    void pickGift(Chat chat) {
        // The grid is measured and laid out by hand at 1080×800 so that getChildAt(0) exists;
        // without a layout pass a RecyclerView has no child views to click.
        chat.findViewById(R.id.gift_image).performClick();
        RecyclerView grid = chat.findViewById(R.id.recycler_items);
        idleUntil("gift grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 800);
        grid.getChildAt(0).performClick();
        idleUntilReplied();
    }

    @Test
    public void readsTheConversationAsBubblesWithDateHeader() {
        friendWrites(message(friendName, "hello ravi", "", null, null));
        friendWrites(message(myName, "hi neha", "", null, null));
        Chat chat = openChat("Accepted");
        // Waits for ravi's own message, written second, before checking the whole list of texts.
        idleUntil("bubbles", () -> texts(chat.layout).contains("hi neha"));
        List<String> shown = texts(chat.layout);
        assertTrue(shown.contains("hello ravi"));
        // A date header with today's date in dd MMM yyyy form must appear among the bubbles.
        assertTrue(shown.contains(new SimpleDateFormat("dd MMM yyyy").format(new Date())));
        assertEquals(friendName, ((TextView) chat.findViewById(R.id.username_txt)).getText().toString());
        assertEquals("Online", ((TextView) chat.findViewById(R.id.online_status)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_message).getVisibility());
    }

    @Test
    public void blockedRelationHidesTheMessageBar() throws Exception {
        // neha blocks ravi on the server before the chat opens.
        Backend.post("block_user", "client_id", friend, "friend_id", me, "status", "Blocked");
        Chat chat = openChat("Blocked");
        idleUntil("bar hidden", () -> chat.findViewById(R.id.layout_message).getVisibility() == View.GONE);
        assertEquals(friendName + " blocked you", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsATextToBothThreadsAndNotifiesTheFriend() {
        Chat chat = openChat("Accepted");
        ((EditText) chat.findViewById(R.id.messageArea)).setText("how are you");
        chat.findViewById(R.id.sendButton).performClick();
        idleUntil("own bubble", () -> texts(chat.layout).contains("how are you"));
        // The message lands in both threads: ravi's copy holds the text, and neha's copy records
        // ravi's username as the user.
        assertEquals("how are you", thread(me, friend).get(0).get("message"));
        assertEquals(myName, thread(friend, me).get(0).get("user"));
        assertEquals("", ((EditText) chat.findViewById(R.id.messageArea)).getText().toString());
        idleUntil("push to friend", () -> !Backend.pushes(friend).isEmpty());
        // Only the latest push to neha is checked, because more than one may have been recorded.
        Map<String, String> push = Backend.pushes(friend).get(Backend.pushes(friend).size() - 1);
        assertEquals("message", push.get("activity"));
        assertEquals("how are you", push.get("body"));
    }

    @Test
    public void typingIsSharedBothWays() {
        Chat chat = openChat("Accepted");
        ((EditText) chat.findViewById(R.id.messageArea)).setText("h");
        assertEquals(Boolean.TRUE, read("is_typing/" + fbId(me) + "_" + fbId(friend) + "/" + fbId(friend) + "/" + fbId(me)));
        assertEquals(View.GONE, chat.findViewById(R.id.video_img).getVisibility());
        ((EditText) chat.findViewById(R.id.messageArea)).setText("");
        assertEquals(Boolean.FALSE, read("is_typing/" + fbId(me) + "_" + fbId(friend) + "/" + fbId(friend) + "/" + fbId(me)));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.camera_btn).getVisibility());

        // The mirrored path, written as neha would write it, turns ravi's header into "typing...".
        new Firebase(DB + "is_typing/" + fbId(friend) + "_" + fbId(me) + "/" + fbId(me) + "/" + fbId(friend)).setValue(true);
        idleUntil("typing shown", () -> "typing...".contentEquals(((TextView) chat.findViewById(R.id.online_status)).getText()));
    }

    @Test
    public void sendsAPictureThroughStorage() throws Exception {
        Chat chat = openChat("Accepted");
        chat.findViewById(R.id.camera_btn).performClick();
        // The camera button starts a chooser whose wrapped intent asks GET_CONTENT for images.
        Intent chooser = next(chat);
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A real 8×8 PNG is written to a temp file so the screen can decode the Uri that is
        // returned to it.
        File png = File.createTempFile("pick", ".png");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the picked file back as the chooser's result. The screen shows the image preview,
        // and pressing send stores an image message.
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.image_send).getVisibility());
        chat.findViewById(R.id.sendButton).performClick();
        idleUntil("image message", () -> thread(me, friend).size() == 1);
        String image = (String) thread(me, friend).get(0).get("image");
        // The stored image name starts with ravi's username and ends in .jpg. The friend's copy
        // has empty message text.
        assertTrue(image, image.startsWith(myName) && image.endsWith(".jpg"));
        assertEquals("", thread(friend, me).get(0).get("message"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.messageArea).getVisibility());
    }

    @Test
    public void copiesAndDeletesAMessage() {
        friendWrites(message(friendName, "secret", "", null, null));
        Chat chat = openChat("Accepted");
        idleUntil("bubble", () -> withText(chat.layout, "secret") != null);
        View bubble = bubble(withText(chat.layout, "secret"));
        // A long click on the bubble opens a dialog, and its copy option puts the text on the
        // clipboard.
        bubble.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.copy_txt).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("secret", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Delete hides the bubble and removes only ravi's copy from the database, while neha's
        // thread keeps its one message.
        bubble.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_txt).performClick();
        assertEquals(View.GONE, bubble.getVisibility());
        assertTrue(thread(me, friend).isEmpty());
        assertEquals(1, thread(friend, me).size());
    }

    @Test
    public void sendsAGiftPaidFromTheBalance() {
        Chat chat = openChat("Accepted");
        pickGift(chat);
        // The price is read from the screen's field after picking, so the test does not depend on
        // which gift comes first in the grid.
        int price = Integer.parseInt(chat.String_gift_amount);
        chat.findViewById(R.id.send_gift_btn).performClick();
        idleUntil("gift message", () -> thread(me, friend).size() == 1);
        assertEquals("gift", thread(me, friend).get(0).get("type"));
        assertEquals(chat.String_gift_image, thread(friend, me).get(0).get("image"));
        // Both the local KEY_coins and the Backend coins drop by the price; for example, a 20-coin
        // gift leaves 80 of the starting 100.
        assertEquals(String.valueOf(100 - price), key("KEY_coins"));
        assertEquals(String.valueOf(100 - price), Backend.user(me).get("coins"));
        assertEquals(View.GONE, chat.findViewById(R.id.layout_purchase_gift).getVisibility());
    }

    @Test
    public void tooLittleBalanceOffersCoinsInstead() {
        // Sets both the local and the server balance to zero, so any gift with a positive price is
        // unaffordable.
        key("KEY_coins", "0");
        Backend.set(me, "coins", "0");
        Chat chat = openChat("Accepted");
        pickGift(chat);
        chat.findViewById(R.id.send_gift_btn).performClick();
        AlertDialog alert = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Insufficient balance", shadowOf(alert).getTitle().toString());
        // No gift message is written when the balance is too low.
        assertTrue(thread(me, friend).isEmpty());

        // With no selected amount, the request button refuses with a toast instead of sending.
        chat.String_gift_amount = "";
        chat.findViewById(R.id.request_btn).performClick();
        assertEquals("Please select gift first!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForAGiftAndTheFriendPaysIt() throws Exception {
        Chat chat = openChat("Accepted");
        pickGift(chat);
        String amount = chat.String_gift_amount;
        chat.findViewById(R.id.request_btn).performClick();
        // A gift request is stored in neha's thread, carrying the gift's amount and a fixed
        // message text.
        idleUntil("request stored", () -> thread(friend, me).size() == 1);
        Map<String, Object> req = thread(friend, me).get(0);
        assertEquals("gift_request", req.get("type"));
        assertEquals(amount, req.get("amount"));
        assertEquals("Hey darling, I want this gift from you~", req.get("message"));
        chat.finish();

        // the friend's side: the request arrives as an incoming bubble she pays
        new Firebase(DB).setValue(null);
        // From here on the test acts as neha, with 500 coins both on the server and in local keys.
        signInAs(friend);
        Backend.set(friend, "coins", "500");
        key("KEY_coins", "500");
        friendWritesTo(friend, me, message(myName, "Hey darling, I want this gift from you~", "https://media.example/images/g.png",
                "gift_request", amount));
        Intent i = new Intent(app, Chat.class);
        i.putExtra("chatwith", myName);
        i.putExtra("image", "");
        i.putExtra("friend_id", me);
        i.putExtra("gender", "male");
        i.putExtra("status", "Accepted");
        i.putExtra("is_block", "false");
        Chat hers = open(Chat.class, i);
        // Waits for the request bubble's click_jump view, which the test taps to pay.
        idleUntil("request bubble", () -> hers.findViewById(R.id.click_jump) != null);
        idleUntilReplied();
        hers.findViewById(R.id.click_jump).performClick();
        AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Paying takes the amount from neha's server coins; for example, an amount of 20 leaves
        // 480.
        idleUntil("gift paid", () -> String.valueOf(500 - Integer.parseInt(amount)).equals(Backend.user(friend).get("coins")));
        // Paying also adds a second, gift-type message to neha's thread.
        idleUntil("gift bubble", () -> thread(friend, me).size() == 2);
        assertEquals("gift", thread(friend, me).get(1).get("type"));
        assertEquals(String.valueOf(500 - Integer.parseInt(amount)), key("KEY_coins"));
    }

    /**
     * Same as friendWrites but for any pair a and b, so it still works after the signed-in user
     * has changed.
     */
    void friendWritesTo(String a, String b, Map<String, String> m) {
        new Firebase(DB + "messages/" + fbId(a) + "_" + fbId(b)).push().setValue(m);
        new Firebase(DB + "messages/" + fbId(b) + "_" + fbId(a)).push().setValue(m);
    }

    /**
     * Switches the signed-in identity by overwriting the stored keys with the user's details from
     * get_user_details. KEY_profile is the image name appended to a fixed images base address.
     */
    void signInAs(String id) throws Exception {
        org.json.JSONObject u = new org.json.JSONObject(Backend.post("get_user_details", "client_id", id, "c_id", id));
        key("KEY_client_id", id);
        key("KEY_USERNAME", u.getString("name"));
        key("KEY_gender", u.getString("gender"));
        key("KEY_profile", "https://api.chatapp.example/images/" + u.getString("image"));
    }
}
