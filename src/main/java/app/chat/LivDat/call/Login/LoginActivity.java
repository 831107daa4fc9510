/*
 * Shows the login screen and, when its one button is tapped, hands off to the phone sign-in
 * screen.
 */
package app.chat.LivDat.call.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;

public class LoginActivity extends BaseActivity {
    Button phone_login_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        phone_login_btn = (Button) findViewById(R.id.phone_login_btn);
        phone_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Phone_screen.class));
                // Finishing takes this screen off the back stack, so pressing back on Phone_screen
                // does not come back here.
                finish();
            }
        });
    }
}
