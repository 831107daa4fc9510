/*
 * Supplies one Language_fragments page for each entry of name, building each page with that entry
 * and the shared gender value. The same entry serves as the tab title, so the page count equals
 * name.length.
 */
package app.chat.LivDat.call.Adaptor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.chat.LivDat.call.Fragments.Language_fragments;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    String[] name;
    String is_active,gender;


    public ViewPagerAdapter(FragmentManager fm, String gender, String[] name) {
        super(fm);
        this.gender = gender;
        this.name = name;

    }

    @Override
    public Fragment getItem(int position) {
        return new Language_fragments(name[position],gender);
    }

    @Override
    public int getCount() {
        return name.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return name[position];
    }


}
