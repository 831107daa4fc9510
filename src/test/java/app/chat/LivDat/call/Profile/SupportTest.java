/*
 * Robolectric tests for the support and information pages reached from the profile. The support
 * test sends text and then a picture through the chat, checking both the on-screen list and the
 * server thread. The page test opens each link row and checks that Faq_screen shows the expected
 * title and loads the matching UrlHelper address, including a title and URL passed in as extras.
 */
package app.chat.LivDat.call.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.chat.LivDat.call.AppTest;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.UrlHelper;
import livdat.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SupportTest extends AppTest {

    /**
     * Clicks the view, checks that the started intent targets screen, and opens screen with that
     * intent so its extras arrive.
     */
    private static <T extends Activity> T tap(Activity from, int view, Class<T> screen) {
        from.findViewById(view).performClick();
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /**
     * Every page tested here shows its heading in title_txt.
     */
    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.title_txt)).getText().toString();
    }

    @Test
    public void supportConversationTakesTextAndPicture() throws Exception {
        signIn("asha", 30);
        final Support_screen support = tap(open(Profile_screen.class), R.id.support_layout, Support_screen.class);
        final RecyclerView list = support.findViewById(R.id.recyclerView);
        // An adapter is set once the thread has loaded; sending starts only after that.
        idleUntil("empty thread", () -> list.getAdapter() != null);
        // Sending with an empty input is refused with a toast.
        support.findViewById(R.id.send_btn).performClick();
        assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());

        EditText message = support.findViewById(R.id.message_edit);
        message.setText("My coins did not arrive");
        support.findViewById(R.id.send_btn).performClick();
        idleUntil("message listed", () -> texts(list).contains("My coins did not arrive"));
        // A sent message is listed, and the input field is cleared.
        assertEquals("", message.getText().toString());

        support.findViewById(R.id.attach_img).performClick();
        Intent chooser = next(support);
        File picture = File.createTempFile("shot", ".png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        // The picked file returns as the chooser's result and must appear as the thread's second
        // item.
        shadowOf(support).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idleUntil("picture listed", () -> list.getAdapter().getItemCount() == 2);
        // The server thread keeps both items in order, with the picture second and typed Image.
        JSONArray thread = new JSONArray(Backend.post("support_notification", "client_id", key("KEY_client_id")));
        assertEquals("Image", thread.getJSONObject(1).getString("type"));
    }

    @Test
    public void faqAboutTermsAndPrivacyOpenTheirPages() throws Exception {
        signIn("asha", 30);
        Profile_screen profile = open(Profile_screen.class);
        Faq_screen faq = tap(profile, R.id.faq_layout, Faq_screen.class);
        assertEquals("FAQ", title(faq));
        WebView web = faq.findViewById(R.id.web_view);
        assertEquals(UrlHelper.URL_faq_web, shadowOf(web).getLastLoadedUrl());

        // Given url and title extras, the same screen must show that title and load that URL with
        // its fragment intact.
        Intent cashFaq = new Intent(app, Faq_screen.class).putExtra("about", "faq")
                .putExtra("url", UrlHelper.URL_faq_web + "#9-0").putExtra("title", "Cash out FAQ");
        Faq_screen fromCash = open(Faq_screen.class, cashFaq);
        assertEquals("Cash out FAQ", title(fromCash));
        assertEquals(UrlHelper.URL_faq_web + "#9-0", shadowOf((WebView) fromCash.findViewById(R.id.web_view)).getLastLoadedUrl());

        Setting_screen settings = tap(profile, R.id.setting_img, Setting_screen.class);
        Aboutus_screen about = tap(settings, R.id.about_layout, Aboutus_screen.class);
        // rows, urls and titles are paired by index, so the three arrays must keep the same length
        // and order.
        int[] rows = {R.id.official_layout, R.id.terms_layout, R.id.privacy_layout, R.id.contact_layout};
        String[] urls = {UrlHelper.URL_official_page, UrlHelper.URL_terms_ofUse, UrlHelper.URL_privacy_policy,
                UrlHelper.URL_privacy_contact_us};
        String[] titles = {"LivDat", "Terms of Use", "Privacy Policy", "Contact Us"};
        for (int i = 0; i < rows.length; i++) {
            Faq_screen page = tap(about, rows[i], Faq_screen.class);
            assertEquals(titles[i], title(page));
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }
}
