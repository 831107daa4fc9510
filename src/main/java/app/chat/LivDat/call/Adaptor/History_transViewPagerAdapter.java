/*
 * Gives one History_trans_frangnent page per entry of name, titled with the same entry.
 */
package app.chat.LivDat.call.Adaptor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.chat.LivDat.call.Profile.History.History_trans_frangnent;

public class History_transViewPagerAdapter extends FragmentPagerAdapter {

    String[] name;
    String gender;

    public History_transViewPagerAdapter(FragmentManager fm, String gender, String[] name) {
        super(fm);
        this.gender = gender;
        this.name = name;
    }

    @Override
    public Fragment getItem(int position) {
        return new History_trans_frangnent(name[position]);
    }

    @Override
    public int getCount() {
        // getItem and getPageTitle index the same array as this count, so pages and titles stay
        // paired.
        return name.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return name[position];
    }
}
