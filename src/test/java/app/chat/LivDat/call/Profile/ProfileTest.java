/*
 * Robolectric tests that drive the profile area end to end. Each test signs in a user, seeds
 * server state through Backend, opens a screen and clicks its views. It then checks three places
 * that must agree: the views' text, the values read back with key, and the user record from
 * Backend.user. The screens fetch and save asynchronously, so any check that depends on a reply
 * waits in idleUntil on a condition instead of reading at once. The tap helper chains screens by
 * following the intent each click starts, so a test walks the same path a user would.
 */
package app.chat.LivDat.call.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.Login.LoginActivity;
import app.chat.LivDat.call.Profile.Profile_new.Edit_profile_pic_screen;
import app.chat.LivDat.call.Profile.Profile_new.Profile_pic_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.CopyToClipboardActivity;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    /** Clicks the view and opens the screen it started, checking its class. */
    private <T extends Activity> T tap(Activity from, int view, Class<T> screen) {
        // next returns the intent the click started; the null check gives a readable failure
        // before getComponent would throw on a missing intent.
        from.findViewById(view).performClick();
        Intent intent = next(from);
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The new screen is built from that same intent, so any extras the source screen added
        // reach it.
        return open(screen, intent);
    }

    /** Picks 9 May 2000 in the date dialog the view opens. */
    private static void pickDate(Activity activity, int view) {
        activity.findViewById(view).performClick();
        // The click must bring up a DatePickerDialog as the latest dialog; the cast fails if a
        // different dialog appears.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is the fifth month;
        // editProfileSavesDetailsAndAbout expects the dob back as day/month/year with day and
        // month zero-padded.
        picker.updateDate(2000, 4, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idleFor(0) runs what the positive button posted to the main looper, so the chosen date
        // is in the view when pickDate returns.
        idleFor(0);
    }

    /**
     * Reads a TextView's current text by id; inside idleUntil conditions it is evaluated again on
     * every poll.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ownSummaryShowsStoredKeysAndServerCounts() throws Exception {
        // The second argument sets the starting coins, and 1500 must be shown as 1.5k Coins below.
        String me = signIn("meera", 1500);
        String fan = Backend.addUser("ravi", "male", "India", 10);
        // One follow from another user towards me should make fans read 1 while following stays 0.
        Backend.post("add_friend_follow", "client_id", fan, "friend_id", me);
        final Profile_screen profile = open(Profile_screen.class);
        // Counts arrive from the server, so the test waits for them; the other fields are then
        // read once.
        idleUntil("counts", () -> text(profile, R.id.fans_txt).equals("1"));
        assertEquals("0", text(profile, R.id.following_txt));
        assertEquals("meera", text(profile, R.id.name_txt));
        // The ID line is built from the stored KEY_ID, not from the server reply.
        assertEquals("ID: " + key("KEY_ID"), text(profile, R.id.username_txt));
        assertEquals("1.5k Coins", text(profile, R.id.total_coins_txt));
        assertEquals("0 Gift", text(profile, R.id.total_diamonds_txt));
    }

    @Test
    public void ownPublicProfileShowsDetailsAndOpensPictureEditor() throws Exception {
        String me = signIn("meera", 100);
        // The about text is set only on the server, so finding it on screen and in KEY_about_me
        // shows the public screen fetched it and stored it locally.
        Backend.post("set_about_status", "client_id", me, "about", "Loves chess");
        Profile_screen profile = open(Profile_screen.class);
        final Profile_pic_screen pics = tap(profile, R.id.profile_pic, Profile_pic_screen.class);
        idleUntil("details", () -> text(pics, R.id.about_txt).equals("Loves chess"));
        assertEquals("meera", text(pics, R.id.client_user_name));
        assertEquals("India", text(pics, R.id.location_txt));
        assertEquals("Loves chess", key("KEY_about_me"));
        // tap checks the class of the started screen, and that check is the whole assertion for
        // the picture editor.
        tap(pics, R.id.edit_img, Edit_profile_pic_screen.class);
    }

    @Test
    public void editProfileSavesDetailsAndAbout() throws Exception {
        String me = signIn("meera", 100);
        Edit_profile_screen edit = tap(open(Profile_screen.class), R.id.edit_profile, Edit_profile_screen.class);
        // The username field arrives prefilled with the signed-in user's name.
        assertEquals("meera", ((EditText) edit.findViewById(R.id.username_edit)).getText().toString());
        ((EditText) edit.findViewById(R.id.username_edit)).setText("meera_k");
        ((EditText) edit.findViewById(R.id.name_edit)).setText("Meera K");
        ((EditText) edit.findViewById(R.id.about_edit)).setText("Hello there");
        // The radio choice must be stored on the server as Female, capitalised.
        edit.findViewById(R.id.female_radio).performClick();
        pickDate(edit, R.id.dob_txt);
        edit.findViewById(R.id.save_btn).performClick();
        // Saving is asynchronous; the screen finishes only once the save has completed, so
        // finishing is the signal to check results.
        idleUntil("saved", edit::isFinishing);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        // Every edited field must match in the server record and, for username, name and about, in
        // the stored keys as well.
        Map<String, String> u = Backend.user(me);
        assertEquals("meera_k", u.get("username"));
        assertEquals("Meera K", u.get("client_name"));
        assertEquals("Female", u.get("gender"));
        assertEquals("09/05/2000", u.get("dob"));
        assertEquals("Hello there", u.get("about"));
        assertEquals("meera_k", key("KEY_USERNAME"));
        assertEquals("Meera K", key("KEY_name"));
        assertEquals("Hello there", key("KEY_about_me"));
    }

    @Test
    public void editProfileRefusesBadOrTakenUsernameAndKeepsTheOld() throws Exception {
        String me = signIn("meera", 100);
        Backend.addUser("taken", "male", "India", 0);
        Edit_profile_screen edit = open(Edit_profile_screen.class);
        ((EditText) edit.findViewById(R.id.username_edit)).setText("two words");
        // A username containing a space is refused locally with a toast, without waiting for any
        // reply.
        edit.findViewById(R.id.save_btn).performClick();
        assertEquals("Please enter a username without spaces", ShadowToast.getTextOfLatestToast());
        // The second attempt has a date picked and a username another user holds; its refusal
        // comes back as a toast after a reply, so it is waited for.
        pickDate(edit, R.id.dob_txt);
        ((EditText) edit.findViewById(R.id.username_edit)).setText("taken");
        edit.findViewById(R.id.save_btn).performClick();
        idleUntil("refusal", () -> "Username already taken".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save keeps the screen open and leaves both the server record and KEY_USERNAME
        // on the old name.
        assertFalse(edit.isFinishing());
        assertEquals("meera", Backend.user(me).get("username"));
        assertEquals("meera", key("KEY_USERNAME"));
    }

    @Test
    public void uploadedPictureBecomesMainAndIsListed() throws Exception {
        String me = signIn("meera", 100);
        final Edit_profile_pic_screen edit = open(Edit_profile_pic_screen.class);
        // The upload button opens a chooser, which the test answers below as a picker would.
        edit.findViewById(R.id.upload_btn).performClick();
        Intent chooser = next(edit);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // receiveResult hands RESULT_OK and the file URI to the screen as the result of the
        // chooser request.
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        final LinearLayout list = edit.findViewById(R.id.pics_list);
        // The pictures list gains one row once the upload reply has arrived.
        idleUntil("uploaded picture listed", () -> list.getChildCount() == 1);
        assertEquals("Profile pic Uploaded.", ShadowToast.getTextOfLatestToast());
        String image = Backend.user(me).get("image");
        // The server record holds an image name ending in .png, and KEY_profile must end with
        // /images/ followed by that same name.
        assertTrue(image, image.endsWith(".png"));
        assertTrue(key("KEY_profile").endsWith("/images/" + image));
    }

    @Test
    public void otherUsersProfileShowsDetailsAndSharesLink() throws Exception {
        signIn("meera", 100);
        String other = Backend.addUser("ravi", "male", "Nepal", 10);
        // The other user's id travels as the client_id extra, and the screen must show that user's
        // details.
        Intent intent = new Intent(app, Show_profile_detials_screen.class).putExtra("client_id", other);
        final Show_profile_detials_screen profile = open(Show_profile_detials_screen.class, intent);
        // The username is displayed with a leading @.
        idleUntil("details", () -> text(profile, R.id.client_user_name).equals("@ravi"));
        assertEquals("Nepal", text(profile, R.id.location_txt));
        assertEquals("Online", text(profile, R.id.online_status_txt));
        // The charge line is the server's call_charges value followed by /min.
        assertEquals(Backend.user(other).get("call_charges") + "/min", text(profile, R.id.coins_txt));

        profile.findViewById(R.id.share_img).performClick();
        Intent chooser = next(profile);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // EXTRA_INTENT inside the chooser holds the plain share intent, whose text names the
        // user's page.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("@ravi's personal page"));
        // The first initial intent is opened as CopyToClipboardActivity, which must put that
        // intent's data URI on the clipboard and toast.
        Parcelable[] extra = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        Intent copy = (Intent) extra[0];
        open(CopyToClipboardActivity.class, copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(copy.getData().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationSwitchesFollowAndUpdateTheServer() throws Exception {
        final String me = signIn("meera", 100);
        // call_active starts false so the two server-driven switches begin in opposite states.
        Backend.set(me, "call_active", "false");
        Setting_screen settings = tap(open(Profile_screen.class), R.id.setting_img, Setting_screen.class);
        final Notification_setting_screen screen = tap(settings, R.id.notification_layout_id, Notification_setting_screen.class);
        final Switch message = screen.findViewById(R.id.switch_message);
        // Switch states come from the server, so wait until message is checked before reading the
        // call switch.
        idleUntil("server state", () -> message.isChecked());
        assertFalse(((Switch) screen.findViewById(R.id.switch_call)).isChecked());
        // Advances the main looper clock by 1.1 seconds, so anything the screen posted with a
        // shorter delay has run before the first click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        message.performClick();
        // Each switch click writes its flag to the server; the test waits for the record to
        // change.
        idleUntil("message flag off", () -> "false".equals(Backend.user(me).get("message_active")));
        assertFalse(message.isChecked());
        screen.findViewById(R.id.switch_call).performClick();
        idleUntil("call flag on", () -> "true".equals(Backend.user(me).get("call_active")));

        Switch push = screen.findViewById(R.id.switch_push_message);
        assertTrue(push.isChecked());
        // The current token is captured so that disabling push can be detected by the token
        // changing.
        String token = FirebaseInstanceId.getInstance().getToken();
        push.performClick();
        // Disabling stores false and toasts at once, before the token has been deleted.
        assertEquals("false", key("KEY_IS_PUSH"));
        assertEquals("Notification Disabled!", ShadowToast.getTextOfLatestToast());
        idleUntil("the token deleted", () -> !token.equals(FirebaseInstanceId.getInstance().getToken()));

        // A newly opened screen must show push as off, taken from the state stored above.
        Switch again = open(Notification_setting_screen.class).findViewById(R.id.switch_push_message);
        assertFalse(again.isChecked());
        again.performClick();
        idleUntil("enabled", () -> "Notification Enabled!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("true", key("KEY_IS_PUSH"));
        // Re-enabling stores true and sends the new token to the server as fcm_token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Backend.user(me).get("fcm_token"));
    }

    @Test
    public void logoutSetsOfflineClearsKeysAndOpensLogin() throws Exception {
        final String me = signIn("meera", 100);
        final Profile_screen profile = open(Profile_screen.class);
        profile.findViewById(R.id.logout_txt).performClick();
        // The logout click asks for confirmation first; only the positive button logs out.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("login screen", () -> {
            // peek leaves the intent queued, so the condition can be polled repeatedly without
            // consuming it.
            Intent started = shadowOf(profile).peekNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
        // Logging out empties the stored keys and marks the user offline on the server with
        // is_online set to 0.
        assertEquals("", key("KEY_client_id"));
        assertEquals("", key("KEY_USERNAME"));
        assertEquals("", key("KEY_coins"));
        assertEquals("0", Backend.user(me).get("is_online"));
        assertTrue(profile.isFinishing());
    }
}
