/*
 * Settings menu: three rows open the notification, about and blacklist screens, and the close icon
 * finishes this screen.
 */
package app.chat.LivDat.call.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;

public class Setting_screen extends BaseActivity {
    LinearLayout notification_layout_id,about_layout,blacklist_layout_id;
    ImageView close_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_screen);
        notification_layout_id = (LinearLayout) findViewById(R.id.notification_layout_id);
        notification_layout_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row starts its screen on top of this one, and returning from it lands back
                // here.
                Intent intent = new Intent(getApplicationContext(),Notification_setting_screen.class);
                startActivity(intent);
            }
        });
        about_layout = (LinearLayout)findViewById(R.id.about_layout);
        about_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Aboutus_screen.class);
                startActivity(intent);
            }
        });

        close_img = (ImageView) findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing pops this screen and returns to whichever activity opened it.
                finish();
            }
        });

        blacklist_layout_id = (LinearLayout) findViewById(R.id.blacklist_layout_id);
        blacklist_layout_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),BlackList_screen.class);
                startActivity(intent);
            }
        });
    }
}
