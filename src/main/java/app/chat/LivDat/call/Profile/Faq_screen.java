/*
 * Shows a web page in a full-screen WebView under a title bar, both taken from the launching
 * intent's "url" and "title" extras with fallbacks; the close icon finishes the activity and the
 * back key steps back through the page history before leaving.
 */
package app.chat.LivDat.call.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.UrlHelper;

public class Faq_screen extends BaseActivity {
    ImageView close_img;
    TextView title_txt;
    WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_screen);
        close_img = (ImageView) findViewById(R.id.close_img);
        title_txt = (TextView) findViewById(R.id.title_txt);
        web_view = (WebView) findViewById(R.id.web_view);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // A missing or empty "url" extra falls back to UrlHelper.URL_faq_web, and the title
        // likewise falls back to "FAQ", so launching with no extras still shows the FAQ page.
        if (url == null || url.isEmpty()) {
            url = UrlHelper.URL_faq_web;
        }
        if (title == null || title.isEmpty()) {
            title = "FAQ";
        }
        title_txt.setText(title);

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With a WebViewClient set, links clicked in the page open inside this WebView instead of
        // being handed to another app.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
