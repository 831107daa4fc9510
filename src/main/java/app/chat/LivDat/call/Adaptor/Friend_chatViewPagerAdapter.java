/*
 * Pager with an "All" tab and an "Online" tab, each an All_online_fragment given that label, with
 * tab titles taken from name.
 */
package app.chat.LivDat.call.Adaptor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.chat.LivDat.call.Chat.All_online_fragment;

public class Friend_chatViewPagerAdapter extends FragmentPagerAdapter {

    String[] name;
    String gender;
    String is_active;

    public Friend_chatViewPagerAdapter(FragmentManager supportFragmentManager, String gender, String[] name) {
        super(supportFragmentManager);
        this.gender = gender;
        this.name=name;


    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 have a fragment and any other gives null, while getCount returns
        // name.length, so name is expected to hold exactly two titles.
        switch (position) {

            case 0:
                return new All_online_fragment("All");

            case 1:
                return new All_online_fragment("Online");

        }
        return null;
    }

    @Override
    public int getCount() {

        return name.length;
    }

    // This method return the titles for the Tabs in the
    // Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {

        return name[position];
    }

}
