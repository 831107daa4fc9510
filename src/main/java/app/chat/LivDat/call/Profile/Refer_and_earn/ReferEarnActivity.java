/*
 * Hosts the refer screen. Two tabs are added to a TabLayout, and their count sets the number of
 * MyPagerAdapter pages. Two listeners keep the tab strip and the ViewPager in step in both
 * directions, and the back image closes the activity.
 */
package app.chat.LivDat.call.Profile.Refer_and_earn;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.LivDat.call.R;

public class ReferEarnActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    private ImageView back_img;
    TextView title_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        back_img = (ImageView)findViewById(R.id.back_img);
        title_txt = (TextView)findViewById(R.id.title_txt);
        title_txt.setText("Refer & Earn");

        // Tabs must be added before the adapter is built, because getTabCount at that moment sets
        // the page count. Tab order matches the getItem positions, so "Referred User" shows
        // AllReferFragment.
        tabLayout.addTab(tabLayout.newTab().setText("Refer & Earn"));
        tabLayout.addTab(tabLayout.newTab().setText("Referred User"));

        MyPagerAdapter myAdapter =
                new MyPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        // Set the adapter to the view pager
        viewPager.setAdapter(myAdapter);
        // ViewPager Listener
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The page listener above moves the selected tab when the user swipes. This listener
        // covers the other direction: a tab tap sets the page by its position, and reselecting a
        // tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

    }
}
