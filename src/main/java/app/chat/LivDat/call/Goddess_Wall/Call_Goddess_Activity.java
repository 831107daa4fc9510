/*
 * Activity that only sets its layout after BaseActivity's own onCreate runs, adding no behaviour
 * of its own.
 */
package app.chat.LivDat.call.Goddess_Wall;

import android.os.Bundle;

import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;

public class Call_Goddess_Activity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call__goddess_);



    }

}
