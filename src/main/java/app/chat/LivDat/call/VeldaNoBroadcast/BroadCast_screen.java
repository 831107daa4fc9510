/*
 * Inflates the go-live layout and places the broadcast-setup fragment in broadcast_container.
 */
package app.chat.LivDat.call.VeldaNoBroadcast;

import android.os.Bundle;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.VeldaNoBroadcast.Fragment.Live_broadcast_scren;

/**
 * Go-live screen: hosts Live_broadcast_scren, where the host names the broadcast and starts it.
 */
public class BroadCast_screen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broad_cast_screen);
        // On recreation the fragment manager restores the existing fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.broadcast_container, new Live_broadcast_scren())
                    .commit();
        }
    }
}
