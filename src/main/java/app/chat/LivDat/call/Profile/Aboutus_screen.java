/*
 * Shows an about screen with a close icon and four rows, each row opening the same in-app page
 * viewer with a different address and heading. The views are looked up once in onCreate after the
 * layout is set, and each row's click listener hands its address and title to the shared openPage
 * helper, which starts Faq_screen with them as extras.
 */
package app.chat.LivDat.call.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.UrlHelper;

public class Aboutus_screen extends BaseActivity {
    ImageView close_img;
    LinearLayout official_layout, terms_layout, privacy_layout, contact_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise they find no views
        // and attaching the listeners fails.
        setContentView(R.layout.activity_aboutus_screen);
        close_img = (ImageView) findViewById(R.id.close_img);
        official_layout = (LinearLayout) findViewById(R.id.official_layout);
        terms_layout = (LinearLayout) findViewById(R.id.terms_layout);
        privacy_layout = (LinearLayout) findViewById(R.id.privacy_layout);
        contact_layout = (LinearLayout) findViewById(R.id.contact_layout);

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends only this screen and returns to whatever screen opened it.
                finish();
            }
        });
        official_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(UrlHelper.URL_official_page, "LivDat");
            }
        });
        terms_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(UrlHelper.URL_terms_ofUse, "Terms of Use");
            }
        });
        privacy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(UrlHelper.URL_privacy_policy, "Privacy Policy");
            }
        });
        contact_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(UrlHelper.URL_privacy_contact_us, "Contact Us");
            }
        });
    }

    /**
     * The address goes under the key "url" and the heading under "title", so the viewer screen
     * must read exactly these keys; each tap starts a new viewer instance.
     */
    private void openPage(String url, String title) {
        Intent intent = new Intent(getApplicationContext(), Faq_screen.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
