/*
 * Maps the two tabs of the refer screen to fragments for a ViewPager. Position 0 gives a
 * ReferFragment and position 1 an AllReferFragment, and the caller supplies the page count.
 */
package app.chat.LivDat.call.Profile.Refer_and_earn;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyPagerAdapter  extends FragmentPagerAdapter {
    private final int tabCount;
    private final Context myContext;
    // Constructor to the class
    public MyPagerAdapter(Context context, FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.myContext = context;
        this.tabCount = tabCount;
    }
    // Returns total number of pages
    @Override
    public int getCount() {
        // ReferEarnActivity passes 2 here, so getItem is asked only for positions 0 and 1.
        return tabCount;
    }
    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: // Fragment # 0
                return new ReferFragment();
            case 1: // Fragment # 1
                return new AllReferFragment();
            default:
                return null;
        }
    }

}
