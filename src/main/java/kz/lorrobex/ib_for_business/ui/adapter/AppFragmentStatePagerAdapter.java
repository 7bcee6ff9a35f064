/*
 * Pager adapter that describes no pages: getCount returns zero and getItem returns null. Because
 * getItemPosition returns POSITION_NONE, the pager recreates every page whenever
 * notifyDataSetChanged is called.
 */
package kz.lorrobex.ib_for_business.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class AppFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    public AppFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
