/*
 * Routes at startup with no input from the user. When both the stored client id and the stored
 * username are non-empty it opens the dashboard, otherwise the login screen. It finishes itself in
 * either case, so back does not return to it.
 */
package app.chat.LivDat.call.Login;

import android.content.Intent;
import android.os.Bundle;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.Dashboard.Dashboard_screen;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

public class Splash_sceen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_sceen);

        String client_id = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_client_id");
        String username = SharedPreferencesHelper.getKey(getApplicationContext(), "KEY_USERNAME");
        Intent intent;
        // Both values must be non-empty; a user with only one of them stored is sent to login.
        if (!client_id.equals("") && !username.equals("")) {
            intent = new Intent(getApplicationContext(), Dashboard_screen.class);
        } else {
            intent = new Intent(getApplicationContext(), LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
