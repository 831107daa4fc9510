/*
 * Drives the sign-in flow screen by screen: splash, login, phone entry, code entry, the
 * new-account form and the home screen. follow opens whatever activity the previous one started,
 * passing its intent. awaitNext first waits for that start when it depends on a server reply. The
 * tests check the preference keys and backend records each step writes, and the refusals for bad
 * numbers, wrong codes, deactivated accounts and bad usernames.
 */
package app.chat.LivDat.call.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.Dashboard.Dashboard_screen;
import app.chat.LivDat.call.R;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /** Opens the screen the activity started, as the system would. */
    private Activity follow(Activity from) throws Exception {
        // asSubclass makes the open fail if the started component is not an Activity.
        Intent intent = next(from);
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Waits for the activity to start its next screen, then opens it. */
    private Activity awaitNext(final Activity from) throws Exception {
        // peekNextStartedActivity looks without consuming, so follow can still take the intent
        // afterwards.
        idleUntil(from.getClass().getSimpleName() + " to start a screen",
                () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    @Test
    public void newUserSignsUpFromTheLauncherToTheDashboard() throws Exception {
        // With no one signed in, the splash screen leads to the login screen.
        Activity login = follow(open(Splash_sceen.class));
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.phone_login_btn).performClick();

        Activity phone = follow(login);
        assertTrue(phone instanceof Phone_screen);
        ((EditText) phone.findViewById(R.id.phone_no_txt)).setText("9876543210");
        phone.findViewById(R.id.continue_next).performClick();

        Activity otp = awaitNext(phone);
        assertTrue(otp instanceof Otp_screen);
        String title = ((TextView) otp.findViewById(R.id.text_title)).getText().toString();
        // The title ends with the four-digit code, which the test reads from it and types back.
        Matcher code = Pattern.compile("(\\d{4})$").matcher(title);
        assertTrue(title, title.contains("9876543210") && code.find());
        typeCode(otp, code.group(1));

        Activity profile = awaitNext(otp);
        assertTrue(profile instanceof MainActivity);
        String id = Backend.clientId("9876543210");
        assertEquals(id, key("KEY_client_id"));
        assertEquals("9876543210", key("KEY_phone"));
        ((EditText) profile.findViewById(R.id.username_edit)).setText("newcomer");
        ((EditText) profile.findViewById(R.id.name_edit)).setText("New Comer");
        ((EditText) profile.findViewById(R.id.email_edit)).setText("newcomer@mail.example");
        ((EditText) profile.findViewById(R.id.country_edit)).setText("India");
        profile.findViewById(R.id.male_radio).performClick();
        // DatePicker months count from zero, so month 4 is May and the field shows 09/05/2000 as
        // day, month and year.
        profile.findViewById(R.id.dob_txt).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2000, 4, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals("09/05/2000", ((TextView) profile.findViewById(R.id.dob_txt)).getText().toString());
        profile.findViewById(R.id.continue_btn).performClick();

        Activity home = awaitNext(profile);
        assertTrue(home instanceof Dashboard_screen);
        Map<String, String> stored = Backend.user(id);
        assertEquals("newcomer", stored.get("username"));
        assertEquals("09/05/2000", stored.get("dob"));
        assertEquals("newcomer", key("KEY_USERNAME"));
        assertEquals("New Comer", key("KEY_name"));
        assertEquals("Male", key("KEY_gender"));
        assertEquals("India", key("KEY_country"));
        // The stored numeric id, the coin count and an https profile link are copied into
        // preferences, and the home screen opens on the welcome reward dialog.
        assertEquals(stored.get("id"), key("KEY_ID"));
        assertEquals(stored.get("coins"), key("KEY_coins"));
        assertTrue(key("KEY_profile").startsWith("https://"));
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertTrue(bonus.isShowing());
        assertTrue(texts(bonus.getWindow().getDecorView()).contains("Welcome! Here is your login reward"));
    }

    @Test
    public void numberThatIsNotTenDigitsIsRefusedBeforeAnyRequest() {
        Phone_screen phone = open(Phone_screen.class);
        // An empty, a nine-digit and an eleven-digit number. The toast is reset each round so an
        // earlier toast cannot satisfy the check, and the backend lookup is skipped for the empty
        // string.
        for (String number : new String[] {"", "987654321", "98765432101"}) {
            ShadowToast.reset();
            ((EditText) phone.findViewById(R.id.phone_no_txt)).setText(number);
            phone.findViewById(R.id.continue_next).performClick();
            idleUntilReplied();
            assertEquals("Please enter your valid number", ShadowToast.getTextOfLatestToast());
            assertNull(next(phone));
            assertTrue(number.isEmpty() || Backend.clientId(number) == null);
        }
    }
    /** Types the number on Phone_screen and opens the Otp_screen the reply starts. */
    private Otp_screen askCode(String number) throws Exception {
        Phone_screen phone = open(Phone_screen.class);
        ((EditText) phone.findViewById(R.id.phone_no_txt)).setText(number);
        phone.findViewById(R.id.continue_next).performClick();
        return (Otp_screen) awaitNext(phone);
    }

    /**
     * Fills the four single-digit fields in order, so the code needs at least four characters,
     * then submits.
     */
    private static void typeCode(Activity otp, String code) {
        int[] digits = {R.id.otp_one, R.id.otp_two, R.id.otp_three, R.id.otp_four};
        for (int i = 0; i < 4; i++) {
            ((EditText) otp.findViewById(digits[i])).setText(code.substring(i, i + 1));
        }
        otp.findViewById(R.id.continue_btn).performClick();
    }

    @Test
    public void loggedInUserOpensStraightOnTheDashboard() throws Exception {
        // A signed-in user goes from the splash screen straight to the home screen, skipping
        // login.
        signIn("asha", 30);
        assertTrue(follow(open(Splash_sceen.class)) instanceof Dashboard_screen);
    }

    @Test
    public void existingUserLogsInAndHerDetailsAreStored() throws Exception {
        String id = Backend.addUser("asha", "female", "Nepal", 30);
        String number = Backend.user(id).get("mobile_number");
        // A referral code set before login is expected to be empty once the existing account has
        // logged in.
        key("KEY_Refer_code", "LIV1");
        Otp_screen otp = askCode(number);
        typeCode(otp, Backend.user(id).get("otp"));
        assertTrue(awaitNext(otp) instanceof Dashboard_screen);
        assertEquals(id, key("KEY_client_id"));
        assertEquals("asha", key("KEY_USERNAME"));
        assertEquals("female", key("KEY_gender"));
        assertEquals("Nepal", key("KEY_country"));
        assertEquals("30", key("KEY_coins"));
        assertEquals("", key("KEY_Refer_code"));
    }

    @Test
    public void wrongCodeAndDeactivatedAccountAreRefused() throws Exception {
        String id = Backend.addUser("asha", "female", "Nepal", 30);
        String number = Backend.user(id).get("mobile_number");
        Otp_screen otp = askCode(number);
        String right = Backend.user(id).get("otp");
        // Picks a code that is sure to differ from the right one.
        typeCode(otp, right.equals("1111") ? "2222" : "1111");
        idleUntil("refusal", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(otp));
        assertEquals("", key("KEY_client_id"));

        // After the account is deactivated, the phone step shows an alert instead of moving on.
        // The coins key set just before is expected to be empty afterwards.
        Backend.set(id, "is_active", "0");
        key("KEY_coins", "30");
        Phone_screen phone = open(Phone_screen.class);
        ((EditText) phone.findViewById(R.id.phone_no_txt)).setText(number);
        phone.findViewById(R.id.continue_next).performClick();
        idleUntil("warning", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Account deactivated", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("deactivated by Admin"));
        assertNull(next(phone));
        assertEquals("", key("KEY_coins"));
    }

    @Test
    public void newAccountFormRefusesSpacedOrTakenUsername() throws Exception {
        Backend.addUser("taken", "male", "India", 0);
        // The login request for a new number gives the client id that the form intent carries,
        // together with the other extras MainActivity reads.
        JSONObject login = new JSONObject(Backend.post("login", "mobile_number", "9123456780"));
        Intent intent = new Intent(app, MainActivity.class).putExtra("mobile", "9123456780").putExtra("new_user", "1")
                .putExtra("client_id", login.getString("client_id")).putExtra("login_reward", "50").putExtra("email", "");
        MainActivity form = open(MainActivity.class, intent);
        ((EditText) form.findViewById(R.id.username_edit)).setText("two words");
        // The toast is checked with no wait before it, so a username containing a space is refused
        // straight away.
        form.findViewById(R.id.continue_btn).performClick();
        assertEquals("Please enter a username without spaces", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.username_edit)).setText("taken");
        ((EditText) form.findViewById(R.id.name_edit)).setText("Someone");
        ((EditText) form.findViewById(R.id.email_edit)).setText("someone@mail.example");
        ((TextView) form.findViewById(R.id.dob_txt)).setText("01/01/2001");
        // Apart from the username, the form is filled in fully. The remaining refusal for the
        // taken name comes after a wait for the server's reply, and the account's client_name
        // stays empty.
        form.findViewById(R.id.female_radio).performClick();
        form.findViewById(R.id.continue_btn).performClick();
        idleUntil("refusal", () -> "Username already taken".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(form));
        assertEquals("", Backend.user(login.getString("client_id")).get("client_name"));
    }
}
