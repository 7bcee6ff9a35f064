package kz.lorrobex.ib_for_business.utils.recycler_view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Shows and hides the pull-to-refresh spinner.
 */
public class SwipeRefreshLayoutUtils {

    /**
     * Posted, so the spinner also shows when called before the layout has been measured.
     */
    public static void showSwipeRefreshLayout(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Posted as well, so it runs after a pending show and the spinner really ends hidden.
     */
    public static void hideSwipeRefreshLayout(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
