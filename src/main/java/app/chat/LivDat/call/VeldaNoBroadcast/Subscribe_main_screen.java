package app.chat.LivDat.call.VeldaNoBroadcast;

import android.os.Bundle;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.Fragment.Broadcast_subscribe_screen;

/**
 * Live broadcasts: hosts Broadcast_subscribe_screen (live rooms, featured strip, go-live button).
 */
public class Subscribe_main_screen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_main_screen);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.subscribe_container, new Broadcast_subscribe_screen())
                    .commit();
        }
    }
}
