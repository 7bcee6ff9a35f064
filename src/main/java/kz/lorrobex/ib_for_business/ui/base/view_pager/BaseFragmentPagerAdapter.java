/*
 * A FragmentPagerAdapter that reports zero pages and returns no fragment for any position, so a
 * subclass must override getCount and getItem to show anything. Page titles fall through to the
 * superclass.
 */
package kz.lorrobex.ib_for_business.ui.base.view_pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Base {@link FragmentPagerAdapter} with no pages.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }
}
