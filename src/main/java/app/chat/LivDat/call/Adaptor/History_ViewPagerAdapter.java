/*
 * Pages through per-user history screens: one History_screen_fragment per client_id entry, titled
 * with the matching username entry.
 */
package app.chat.LivDat.call.Adaptor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.chat.LivDat.call.Dashboard.History_screen_fragment;

public class History_ViewPagerAdapter extends FragmentPagerAdapter {

    String[] client_id;
    String[] username;

    public History_ViewPagerAdapter(FragmentManager fm, String[] client_id, String[] username) {
        super(fm);
        this.client_id = client_id;
        this.username = username;
    }

    @Override
    public Fragment getItem(int position) {
        return new History_screen_fragment(client_id[position], username[position]);
    }

    @Override
    public long getItemId(int position) {
        String id = client_id[position] == null ? "" : client_id[position];
        // Puts the position in the high 32 bits and the id's hash in the low 32. The mask stops a
        // negative hash from spreading sign bits over the position. For position 2 and id "a"
        // (hash 97), the result is 8589934689. A null id is treated as the empty string.
        return ((long) position << 32) | (id.hashCode() & 0xffffffffL);
    }

    @Override
    public int getCount() {
        return client_id.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return username[position];
    }
}
