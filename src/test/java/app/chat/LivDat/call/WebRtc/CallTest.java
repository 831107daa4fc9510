/*
 * Robolectric tests of one-to-one video calls between the signed-in user and a second backend
 * user. They cover placing a call from the chat or the profile, refusals for offline, busy, too
 * few coins or blocked, ringing from a push, answering, declining, timing out, talking and being
 * charged, and chatting or gifting during a call. The friend's side is played three ways: by
 * backend posts made in the friend's name, by feeding the resulting push to the messaging service
 * through deliver(), and by a second RtcEngine joined to the same channel through partner(). Local
 * key-value state is set and read with key(), and the realtime database with value() and direct
 * writes.
 */
package app.chat.LivDat.call.WebRtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.MyFirebaseMessagingService;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.Chat.Chat;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CallTest extends AppTest {

    /**
     * Ids and display names of both parties, filled by users() before each test. me is the
     * signed-in caller, who starts with 100 coins.
     */
    String me;
    String friend;
    String myName;
    String friendName;

    @Before
    public void users() throws Exception {
        // Camera and microphone permissions are granted before any call screen opens, so those
        // screens see them as held.
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        me = signIn("ravi", 100);
        myName = key("KEY_USERNAME");
        friend = Backend.addUser("neha", "female", "India", 50);
        // A call charge of 15 drives the "15/min" recharge text and the talk charge: the 65-second
        // call leaves 70 of 100 coins, that is two times 15 taken.
        Backend.set(friend, "call_charges", "15");
        friendName = Backend.user(friend).get("username");
    }

    /**
     * Opens the chat with the friend as an accepted, unblocked contact. It returns only after the
     * online status has text and pending backend replies are done, so the call button acts on
     * loaded state.
     */
    Chat openChat() {
        Intent i = new Intent(app, Chat.class);
        i.putExtra("chatwith", friendName);
        i.putExtra("image", "");
        i.putExtra("friend_id", friend);
        i.putExtra("gender", "female");
        i.putExtra("status", "Accepted");
        i.putExtra("is_block", "false");
        Chat chat = open(Chat.class, i);
        idleUntil("online state", () -> ((TextView) chat.findViewById(R.id.online_status)).getText().length() > 0);
        idleUntilReplied();
        return chat;
    }

    /** Hands a push the backend sent to the messaging service, as the push service would. */
    void deliver(Map<String, String> push) {
        Bundle b = new Bundle();
        b.putString("from", "backend");
        b.putString("gcm.notification.title", push.get("title"));
        b.putString("gcm.notification.body", push.get("body"));
        for (Map.Entry<String, String> e : push.entrySet()) {
            // Title and body are copied into the notification keys, and every other field except
            // to, fcm_token and created_at becomes a data extra. The service then handles one
            // start command, and the wait ends when it stops itself.
            if (!e.getKey().equals("to") && !e.getKey().equals("fcm_token") && !e.getKey().equals("created_at")) {
                b.putString(e.getKey(), e.getValue());
            }
        }
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(b);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1).get();
        idleUntil("the push handled", () -> shadowOf(service).isStoppedBySelf());
        idleUntilReplied();
    }

    /**
     * Returns the newest push queued for a user, or null if none was sent.
     */
    static Map<String, String> lastPush(String to) {
        List<Map<String, String>> all = Backend.pushes(to);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The other side of a call: an engine of its own in the same channel. */
    static RtcEngine partner(String room, IRtcEngineEventHandler handler) throws Exception {
        // The caller must call leaveChannel on the returned engine;
        // declinedOrLeftCallEndsTheScreen uses that to end a call from the friend's side.
        RtcEngine other = RtcEngine.create(null, "app", handler);
        other.joinChannel(null, room, "", 0);
        return other;
    }

    @Test
    public void videoCallFromChatRingsTheFriendAndCancelClosesHerScreen() {
        Chat chat = openChat();
        chat.findViewById(R.id.video_img).performClick();
        Intent call = started(chat);
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        String room = call.getStringExtra("room_id");
        // Calls started from the chat name their room "ChatApp-" followed by four or five digits.
        assertTrue(room, room.matches("ChatApp-\\d{4,5}"));
        assertEquals(friend, call.getStringExtra("friend_id"));
        assertEquals("yes", call.getStringExtra("is_cal"));
        assertEquals("false", call.getStringExtra("blur_bool"));
        assertEquals("true", key("KEY_is_calling"));
        // The ring push to the friend has activity "calling", a title of the caller's name and id
        // joined by a dash, and the room as its body.
        Map<String, String> ring = lastPush(friend);
        assertEquals("calling", ring.get("activity"));
        assertEquals(myName + "-" + me, ring.get("title"));
        assertEquals(room, ring.get("body"));

        CallActivity calling = open(CallActivity.class, call);
        assertEquals(View.VISIBLE, calling.findViewById(R.id.calling_layout).getVisibility());
        assertEquals("Calling " + friendName + "...", ((TextView) calling.findViewById(R.id.calling_txt)).getText().toString());
        // Cancelling before an answer finishes the screen at once, sets KEY_is_calling back to
        // "false" and sends the friend a decline_close push.
        calling.findViewById(R.id.cancel_call_btn).performClick();
        assertTrue(calling.isFinishing());
        assertEquals("false", key("KEY_is_calling"));
        idleUntil("cancel push", () -> "decline_close".equals(lastPush(friend).get("activity")));
    }

    @Test
    public void callRulesOfflineTooFewCoinsAndBlocked() {
        // Three refusals are checked in turn. Each opens a new chat so it sees the changed backend
        // state, and none starts a call screen.
        Backend.set(friend, "is_online", "0");
        Chat offline = openChat();
        offline.findViewById(R.id.video_img).performClick();
        assertEquals("This User is offline", ShadowToast.getTextOfLatestToast());
        assertNull(next(offline));

        Backend.set(friend, "is_online", "1");
        Backend.set(me, "coins", "10");
        Chat poor = openChat();
        poor.findViewById(R.id.video_img).performClick();
        // With 10 coins against a charge of 15, a recharge dialog appears instead of a call; its
        // button opens the coins screen and the friend receives no push.
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("15/min", ((TextView) recharge.findViewById(R.id.amount_txt)).getText().toString());
        recharge.findViewById(R.id.recharge_btn).performClick();
        assertEquals("app.chat.LivDat.call.Coins.Coins_screen_activity", next(poor).getComponent().getClassName());
        assertTrue(Backend.pushes(friend).isEmpty());

        Backend.set(me, "coins", "100");
        Backend.post("block_user", "client_id", me, "friend_id", friend, "status", "Blocked");
        Chat blocked = openChat();
        blocked.findViewById(R.id.video_img).performClick();
        idleUntil("blocked toast", () -> ("You blocked " + friendName).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(blocked));
    }

    @Test
    public void callingPushRingsAndDeclineTellsTheCaller() {
        Backend.post("send_fcm_call", "client_id", friend, "friend_client_id", me, "ran_num", "ChatApp-4321");
        // While KEY_Is_inCall is "true" the ringing push starts nothing. With "false" the same
        // push starts the ringing screen, carrying the room, the caller's id and the caller's
        // name.
        key("KEY_Is_inCall", "true");
        deliver(lastPush(me));
        assertNull("no ringing while in a call", shadowOf((Application) app).getNextStartedActivity());

        key("KEY_Is_inCall", "false");
        deliver(lastPush(me));
        Intent ringing = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(Calling_sceen.class.getName(), ringing.getComponent().getClassName());
        assertEquals("ChatApp-4321", ringing.getStringExtra("roomid"));
        assertEquals(friend, ringing.getStringExtra("friend_id"));
        assertEquals(friendName, ringing.getStringExtra("FRIEND_Name"));

        Calling_sceen screen = open(Calling_sceen.class, ringing);
        idleUntil("caller details", () -> friendName.contentEquals(((TextView) screen.findViewById(R.id.remoteUser)).getText()));
        // Declining closes the ringing screen and sends the caller a "decline" push.
        screen.findViewById(R.id.declineButton).performClick();
        assertTrue(screen.isFinishing());
        idleUntil("decline push", () -> "decline".equals(lastPush(friend).get("activity")));
    }

    @Test
    public void answerJoinsTheRoomAndACancelledCallCloses() {
        Backend.post("send_fcm_call", "client_id", friend, "friend_client_id", me, "ran_num", "ChatApp-5555");
        Intent ringing = new Intent(app, Calling_sceen.class).putExtra("roomid", "ChatApp-5555")
                .putExtra("friend_id", friend).putExtra("FRIEND_Name", friendName);
        Calling_sceen screen = open(Calling_sceen.class, ringing);
        idleUntil("caller details", () -> friendName.contentEquals(((TextView) screen.findViewById(R.id.remoteUser)).getText()));
        // Blur is tapped before answering, so the call intent carries blur_bool "true" and the
        // answered screen shows the blurred preview. The callee side carries no is_cal extra.
        screen.findViewById(R.id.blur_img).performClick();
        screen.findViewById(R.id.answerButton).performClick();
        Intent call = started(screen);
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("ChatApp-5555", call.getStringExtra("room_id"));
        assertEquals(friend, call.getStringExtra("friend_id"));
        assertEquals("true", call.getStringExtra("blur_bool"));
        assertFalse(call.hasExtra("is_cal"));
        assertEquals("false", key("KEY_is_calling"));
        CallActivity answered = open(CallActivity.class, call);
        assertEquals(View.GONE, answered.findViewById(R.id.calling_layout).getVisibility());
        idleUntil("own preview blurred", () -> answered.findViewById(R.id.client_blur_img).getVisibility() == View.VISIBLE);
        answered.findViewById(R.id.button_call_disconnect).performClick();
        assertTrue(answered.isFinishing());

        // A second ringing screen closes when a decline_call_fcm_close push arrives, with the busy
        // toast.
        Calling_sceen again = open(Calling_sceen.class, ringing);
        Backend.post("decline_call_fcm_close", "client_id", friend, "friend_client_id", me);
        deliver(lastPush(me));
        assertEquals("User busy or not available", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void talkShowsTheTimerAndChargesTheCallOnHangUp() throws Exception {
        // Marks this side as the caller, so hanging up must reset the flag to "false".
        key("KEY_is_calling", "true");
        Backend.post("send_fcm_call", "client_id", me, "friend_client_id", friend, "ran_num", "ChatApp-7777");
        Intent i = new Intent(app, CallActivity.class).putExtra("room_id", "ChatApp-7777").putExtra("friend_name", friendName)
                .putExtra("blur_bool", "false").putExtra("friend_image", "").putExtra("friend_id", friend).putExtra("is_cal", "yes");
        CallActivity call = open(CallActivity.class, i);
        // The call fragment stays hidden until the partner engine joins; after that, connected
        // turns true and the calling layout is hidden.
        assertEquals(View.GONE, call.findViewById(R.id.call_fragment_container).getVisibility());
        RtcEngine her = partner("ChatApp-7777", new IRtcEngineEventHandler() { });
        idleUntil("connected", () -> call.connected);
        assertEquals(View.GONE, call.findViewById(R.id.calling_layout).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.call_fragment_container).getVisibility());
        idleUntil("friend header", () -> friendName.contentEquals(((TextView) call.findViewById(R.id.frien_name_txt)).getText()));

        // After 65 seconds of fake time the timer text must be 1:04 or 1:05, as the pattern
        // accepts either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        String shown = ((TextView) call.findViewById(R.id.contact_name_call)).getText().toString();
        assertTrue(shown, shown.matches("1:0[45]"));
        idleUntilReplied();
        // Hanging up finishes the screen and charges the call: local and backend coins both drop
        // from 100 to 70.
        call.findViewById(R.id.button_call_disconnect).performClick();
        assertTrue(call.isFinishing());
        idleUntil("charged", () -> "70".equals(key("KEY_coins")));
        assertEquals("70", Backend.user(me).get("coins"));
        assertEquals("false", key("KEY_is_calling"));
        her.leaveChannel();
    }

    @Test
    public void declinedOrLeftCallEndsTheScreen() throws Exception {
        Intent i = new Intent(app, CallActivity.class).putExtra("room_id", "ChatApp-8888").putExtra("friend_name", friendName)
                .putExtra("blur_bool", "false").putExtra("friend_image", "").putExtra("friend_id", friend).putExtra("is_cal", "yes");
        CallActivity declined = open(CallActivity.class, i);
        Backend.post("send_fcm_call", "client_id", me, "friend_client_id", friend, "ran_num", "ChatApp-8888");
        // A decline push delivered while the caller's screen is open finishes it with the busy
        // toast.
        Backend.post("decline_call_fcm", "client_id", friend, "friend_client_id", me);
        deliver(lastPush(me));
        assertEquals("User busy or not available", ShadowToast.getTextOfLatestToast());
        assertTrue(declined.isFinishing());

        // The same intent is reused with a new room. When the partner leaves the channel, the
        // screen ends with "Call ended".
        CallActivity talking = open(CallActivity.class, i.putExtra("room_id", "ChatApp-9999"));
        RtcEngine her = partner("ChatApp-9999", new IRtcEngineEventHandler() { });
        idleUntil("connected", () -> talking.connected);
        her.leaveChannel();
        idleUntil("ended", talking::isFinishing);
        assertEquals("Call ended", ShadowToast.getTextOfLatestToast());

        // Without a room_id extra, the call screen finishes during create.
        Intent noRoom = new Intent(app, CallActivity.class).putExtra("friend_id", friend);
        assertTrue(Robolectric.buildActivity(CallActivity.class, noRoom).create().get().isFinishing());
    }

    @Test
    public void callScreensWithoutACallerOpen() {
        // Two other call screens open with no extras and stay open with their content present.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(app.chat.LivDat.call.Agora.CallActivity_agora.class,
                app.chat.LivDat.call.Goddess_Wall.Call_Goddess_Activity.class)) {
            Activity shown = open(screen);
            assertFalse(screen.getSimpleName(), shown.isFinishing());
            assertNotNull(shown.findViewById(android.R.id.content));
        }
    }

    /** With the friend's details out of reach, the call says so and its chat still shows messages. */
    @Test
    public void chatInsideACallWithoutTheFriendDetails() throws Exception {
        Intent i = new Intent(app, CallActivity.class).putExtra("room_id", "ChatApp-3333").putExtra("friend_name", friendName)
                .putExtra("blur_bool", "false").putExtra("friend_image", "").putExtra("friend_id", friend);
        // The backend address is switched only while the screen opens, so its first load of the
        // friend's details fails with the generic toast. It is restored right after so the chat
        // step reaches the backend.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        CallActivity call = open(CallActivity.class, i);
        System.setProperty("backend.url", Backend.baseUrl());
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        RtcEngine her = partner("ChatApp-3333", new IRtcEngineEventHandler() { });
        idleUntil("connected", () -> call.connected);
        call.findViewById(R.id.button_call_chat).performClick();
        ((android.widget.EditText) call.findViewById(R.id.messageArea)).setText("hello in call");
        call.findViewById(R.id.sendButton).performClick();
        idleUntil("shown", () -> texts(call.findViewById(R.id.layout1)).contains("hello in call"));
        her.leaveChannel();
    }

    @Test
    public void chatTypingAndGiftInsideACall() throws Exception {
        // Clears the database root first, so messages and typing flags left by earlier tests
        // cannot satisfy the waits below.
        new com.firebase.client.Firebase("https://db.example/").setValue(null);
        Intent i = new Intent(app, CallActivity.class).putExtra("room_id", "ChatApp-6666").putExtra("friend_name", friendName)
                .putExtra("blur_bool", "false").putExtra("friend_image", "").putExtra("friend_id", friend);
        CallActivity call = open(CallActivity.class, i);
        RtcEngine her = partner("ChatApp-6666", new IRtcEngineEventHandler() { });
        idleUntil("connected", () -> call.connected);
        idleUntil("friend header", () -> friendName.contentEquals(((TextView) call.findViewById(R.id.frien_name_txt)).getText()));
        call.findViewById(R.id.button_call_chat).performClick();
        assertEquals(View.VISIBLE, call.findViewById(R.id.chat_edit_layout).getVisibility());

        android.widget.EditText area = call.findViewById(R.id.messageArea);
        area.setText("h");
        // One typed character sets a true flag under is_typing, at the me_friend pair key, then
        // friend, then me.
        assertEquals(Boolean.TRUE, value("is_typing/" + me + "_" + friend + "/" + friend + "/" + me));
        area.setText("hello in call");
        call.findViewById(R.id.sendButton).performClick();
        // A sent message is stored under both orderings of the pair key: the wait watches
        // friend_me and the check reads me_friend.
        idleUntil("sent", () -> value("messages/" + friend + "_" + me) != null);
        assertTrue(value("messages/" + me + "_" + friend).toString().contains("hello in call"));

        // Writing the mirrored flag from the friend's side makes the screen show the friend's name
        // followed by " is typing....".
        new com.firebase.client.Firebase("https://db.example/is_typing/" + friend + "_" + me + "/" + me + "/" + friend).setValue(true);
        idleUntil("typing shown", () -> (friendName + " is typing....").contentEquals(
                ((TextView) call.findViewById(R.id.upload_text_progress)).getText()));

        call.findViewById(R.id.button_gift_chat).performClick();
        android.support.v7.widget.RecyclerView grid = call.findViewById(R.id.recycler_items);
        idleUntil("gift grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // The grid is measured and laid out by hand at 1080 by 800 so that a first child exists to
        // click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 800);
        grid.getChildAt(0).performClick();
        idleUntilReplied();
        // The first gift's price is read from show_purchase's first entry. A price of 20, for
        // example, must leave 80 coins both on the backend and locally.
        int price = Integer.parseInt(new org.json.JSONArray(Backend.post("show_purchase", "client_id", me))
                .getJSONObject(0).getString("coins_needed"));
        call.findViewById(R.id.send_gift_btn).performClick();
        idleUntil("gift paid", () -> String.valueOf(100 - price).equals(Backend.user(me).get("coins")));
        idleUntil("gift stored", () -> value("messages/" + friend + "_" + me).toString().contains("gift"));
        assertEquals(String.valueOf(100 - price), key("KEY_coins"));
        her.leaveChannel();
    }

    @Test
    public void ringingTimesOutAndAnAnswerBeforeTheDetailsKeepsTheCallerId() throws Exception {
        Backend.post("send_fcm_call", "client_id", friend, "friend_client_id", me, "ran_num", "ChatApp-2468");
        Intent ringing = new Intent(app, Calling_sceen.class).putExtra("roomid", "ChatApp-2468")
                .putExtra("friend_id", friend).putExtra("FRIEND_Name", friendName);
        // The camera list is reset to a single back camera with id 0, so the ringing screen is
        // expected to open camera 0.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ActivityController<Calling_sceen> unanswered = Robolectric.buildActivity(Calling_sceen.class, ringing).setup();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        unanswered.pause().stop();
        // After pause and stop, 21 seconds of fake time must finish the unanswered screen and send
        // the caller a "decline" push.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(unanswered.get().isFinishing());
        idleUntil("timeout decline", () -> "decline".equals(lastPush(friend).get("activity")));
        // Reflection reads the private mCamera, to check that it is released on destroy, and
        // LocalBroadcastManager's mReceivers, to check that the screen's receiver was removed.
        java.lang.reflect.Field camera = Calling_sceen.class.getDeclaredField("mCamera");
        camera.setAccessible(true);
        Camera used = (Camera) camera.get(unanswered.get());
        unanswered.destroy();
        assertTrue(shadowOf(used).isReleased());
        java.lang.reflect.Field receivers = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        assertFalse(((Map<?, ?>) receivers.get(android.support.v4.content.LocalBroadcastManager.getInstance(app)))
                .containsKey(unanswered.get().mMessageReceiver));

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the details cannot load, but answering still passes the caller id
        // from the ringing intent. The finally block restores the network for later tests.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            Calling_sceen early = open(Calling_sceen.class, ringing);
            early.findViewById(R.id.answerButton).performClick();
            Intent call = started(early);
            assertEquals(friend, call.getStringExtra("friend_id"));
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void videoCallFromTheProfileOrBusyFriend() {
        Intent i = new Intent(app, app.chat.LivDat.call.Profile.Show_profile_detials_screen.class).putExtra("client_id", friend);
        Activity profile = open(app.chat.LivDat.call.Profile.Show_profile_detials_screen.class, i);
        idleUntil("online", () -> "Online".contentEquals(((TextView) profile.findViewById(R.id.online_status_txt)).getText()));
        profile.findViewById(R.id.vidoe_call_img).performClick();
        Intent call = started(profile);
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        // Calls from the profile use a room of "Livdat-" followed by 36 hex digits and dashes, and
        // still send the friend a "calling" push.
        assertTrue(call.getStringExtra("room_id").matches("Livdat-[0-9a-f-]{36}"));
        assertEquals(friend, call.getStringExtra("friend_id"));
        assertEquals("calling", lastPush(friend).get("activity"));

        // An is_online value of "2" shows "Busy" on the profile and refuses the call with a toast,
        // starting no screen.
        Backend.set(friend, "is_online", "2");
        Activity busy = open(app.chat.LivDat.call.Profile.Show_profile_detials_screen.class, i);
        idleUntil("busy", () -> "Busy".contentEquals(((TextView) busy.findViewById(R.id.online_status_txt)).getText()));
        busy.findViewById(R.id.vidoe_call_img).performClick();
        assertEquals("User busy", ShadowToast.getTextOfLatestToast());
        assertNull(next(busy));
    }

    /**
     * Reads one database value through a single-value listener and idles until the callback runs.
     * The one-element array lets a stored null be told apart from no answer yet, since got[0]
     * stays null only until onDataChange fires; onCancelled leaves it null, so the wait is never
     * met.
     */
    static Object value(String path) {
        Object[][] got = new Object[1][];
        new com.firebase.client.Firebase("https://db.example/" + path).addListenerForSingleValueEvent(
                new com.firebase.client.ValueEventListener() {
                    @Override
                    public void onDataChange(com.firebase.client.DataSnapshot snapshot) {
                        got[0] = new Object[] {snapshot.getValue(Object.class)};
                    }

                    @Override
                    public void onCancelled(com.firebase.client.FirebaseError error) {
                    }
                });
        idleUntil("read " + path, () -> got[0] != null);
        return got[0][0];
    }
}
