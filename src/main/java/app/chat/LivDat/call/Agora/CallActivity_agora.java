/*
 * Opens a screen that only inflates the activity_call_agora layout, with no further setup.
 */
package app.chat.LivDat.call.Agora;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.chat.LivDat.call.R;

public class CallActivity_agora extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_agora);
    }
}
