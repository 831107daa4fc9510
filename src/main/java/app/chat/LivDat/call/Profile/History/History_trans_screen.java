/*
 * Hosts the transaction history screen, a ViewPager whose tabs come from
 * History_transViewPagerAdapter, built from the three names Recharge, Income and Outcome. A close
 * icon finishes the activity.
 */
package app.chat.LivDat.call.Profile.History;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.chat.LivDat.call.Adaptor.History_transViewPagerAdapter;
import app.chat.LivDat.call.BaseActivity;
import app.chat.LivDat.call.R;
import app.chat.LivDat.call.utilities.ApplicationController;
import app.chat.LivDat.call.utilities.CustomDialog;
import app.chat.LivDat.call.utilities.SharedPreferencesHelper;

public class History_trans_screen extends BaseActivity {

    /**
     * These names are handed to the pager adapter together with the string "Anyone".
     */
    String name[] = {"Recharge", "Income", "Outcome"};


    ViewPager viewPager;
    History_transViewPagerAdapter viewPagerAdapter;
    TabLayout tabLayout;
    ApplicationController applicationController;
    CustomDialog progressBar;

    String client_id;
    ImageView close_img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_trans_screen);



        close_img=(ImageView)findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        // The client id is read from shared preferences and logged.
        client_id= SharedPreferencesHelper.getKey(getApplicationContext(),"KEY_client_id");
        Log.e("value of clientid::::",client_id);


        progressBar = new CustomDialog(this, true);
        progressBar.setCancelable(false);
        applicationController = ApplicationController.getInstance();


        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPagerAdapter = new History_transViewPagerAdapter(getSupportFragmentManager(),"Anyone",name);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout=(TabLayout)findViewById(R.id.tabLayout);
        // setupWithViewPager builds one tab per adapter page and keeps the tab selection and the
        // swiped page in step.
        tabLayout.setupWithViewPager(viewPager);

    }
}
