/*
 * Shows a static help screen that explains two cash reward request states as coloured HTML text;
 * the close icon finishes the activity.
 */
package app.chat.LivDat.call.Coins;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;

public class Faq_cash_screen extends BaseActivity {
    TextView pending_txt,Submit_txt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_cash_screen);
        pending_txt= (TextView) findViewById(R.id.pending_txt);
        Submit_txt= (TextView) findViewById(R.id.Submit_txt);
        ImageView close_img= (ImageView) findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Html.fromHtml renders the font tags, so each status label appears in red and its
        // explanation in black.
        pending_txt.setText(Html.fromHtml(
                "<font color='#FF0000'>Pending:</font>" +
                        " <font color='#000000'>Your Cash Reward request has been received  by Chatterly and is under review.</font> "
        ));

        Submit_txt.setText(Html.fromHtml(
                "<font color='#FF0000'>Submitted:</font>" +
                        " <font color='#000000'>Your Cash Reward request has been approved and your payment has been submitted to Paypal.</font> "
        ));
    }
}
