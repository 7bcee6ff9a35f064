/*
 * A FragmentStatePagerAdapter that reports zero pages and returns no fragment, for subclasses to
 * override getCount and getItem. Titles fall through to the superclass.
 */
package kz.lorrobex.ib_for_business.ui.base.view_pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Base {@link FragmentStatePagerAdapter} with no pages.
 */
public class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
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

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every current page as removed on
        // notifyDataSetChanged, so all pages are rebuilt rather than kept.
        return POSITION_NONE;
    }

}
