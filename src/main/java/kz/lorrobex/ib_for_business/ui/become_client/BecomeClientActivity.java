/*
 * Hosts a three-page walkthrough in a ViewPager and advances it when a page's fragment reports its
 * yes button. The fragments are built once in initPages and served by an anonymous
 * AppFragmentStatePagerAdapter. currentPagePosition follows the selected page through the
 * page-change listener and is also moved directly by onNextStepButtonClick and onBackPressed. On
 * the last page the next-step callback starts the identification activity. Back steps to the
 * previous page until the first, then closes the activity.
 */
package kz.lorrobex.ib_for_business.ui.become_client;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.adapter.AppFragmentStatePagerAdapter;
import kz.lorrobex.ib_for_business.ui.base.base_activity.BaseActivity;
import kz.lorrobex.ib_for_business.ui.sign_in.identification.IdentificationActivity;

/**
 * Activity that contains view pager with instructions for users on how to become a client.
 */

public class BecomeClientActivity extends BaseActivity implements OnNextStepButtonClickListener {

    /**
     * The adapter reads its count and items straight from this list, so it is filled in initPages
     * before the adapter is attached.
     */
    private List<Fragment> viewPagerPages = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Zero-based index of the shown page, starting at 0 to match the pager's first item.
     */
    private int currentPagePosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_client);

        initView();
    }

    /**
     * Initializes {@link ViewPager}.
     */
    private void initView() {
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initPages must run before initViewPager so the adapter sees all three pages when it is
        // set.
        initPages();
        initViewPager();
    }

    private void initPages() {
        // The first argument is the one-based page number the fragment uses to choose its content.
        // Only the third page is flagged as the last.
        viewPagerPages.add(BecomeClientFragment.newInstance(1, false));
        viewPagerPages.add(BecomeClientFragment.newInstance(2, false));
        viewPagerPages.add(BecomeClientFragment.newInstance(3, true));
    }

    /**
     * Sets - items to {@link ViewPager}, change listener.
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index in step when the user swipes instead of using the buttons.
                currentPagePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new AppFragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return viewPagerPages.get(position);
            }

            @Override
            public int getCount() {
                return viewPagerPages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        });
    }

    /**
     * Set next item in {@link ViewPager} when button is clicked.
     */
    @Override
    public void onNextStepButtonClick(boolean isLastPage) {
        // Example with 3 pages: from index 1 the field becomes 2 and the pager moves; at index 2
        // nothing moves. The pre-increment updates the field before setCurrentItem, and the
        // listener then sets it to the same value.
        if (currentPagePosition < viewPagerPages.size() - 1) {
            viewPager.setCurrentItem(++currentPagePosition);
        }
        // Checked separately from the move, so on the last page the pager stays where it is and
        // the identification screen opens.
        if (isLastPage) {
            openIdentificationActivity();
        }
    }

    /**
     * Starts identification activity.
     */
    private void openIdentificationActivity() {
        startActivity(IdentificationActivity.getIntent(this));
    }

    @Override
    public void onBackPressed() {
        // Steps back one page while not on the first. On the first page the default back behaviour
        // finishes the activity.
        if (currentPagePosition > 0) {
            viewPager.setCurrentItem(--currentPagePosition);
        } else {
            super.onBackPressed();
        }
    }

}
