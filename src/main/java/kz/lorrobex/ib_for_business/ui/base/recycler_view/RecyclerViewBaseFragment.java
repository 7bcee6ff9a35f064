package kz.lorrobex.ib_for_business.ui.base.recycler_view;

import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.interfaces.OnItemClickListener;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.utils.CustomColorUtils;

/**
 * Loading fragment whose content is a list. The layout holds a RecyclerView with the id
 * recycler_view and, for screens that call initSwipeRefreshLayout, a SwipeRefreshLayout with the id
 * swipe_refresh_layout. The adapter returned by getAdapter is built over objects (or
 * objectsFilter), and those lists are only ever changed in place.
 */
public abstract class RecyclerViewBaseFragment extends LoadingBaseFragment implements OnItemClickListener {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView.Adapter adapter;

    protected List<Object> objects = new ArrayList<>();
    protected List<Object> objectsFilter = new ArrayList<>();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * Builds the adapter, stores it in the adapter field and returns it.
     */
    protected abstract RecyclerView.Adapter getAdapter();

    /**
     * Finds the list in the given view and sets its layout manager and adapter. Views handed to
     * the adapter must exist before this is called.
     */
    protected void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(getAdapter());
    }

    /**
     * A pull calls onSwipeRefresh.
     */
    protected void initSwipeRefreshLayout(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(CustomColorUtils.getColorsForSwipeRefreshLayout(getContext()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onSwipeRefresh();
            }
        });
    }

    /**
     * Stops the pull indicator at once: the reload that subclasses start after calling super
     * shows its own progress.
     */
    protected void onSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    protected RecyclerView.LayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Draws a line between rows. Call after initRecyclerView.
     */
    protected void addDividerItemDecoration() {
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Takes dimension resource ids. The list scrolls through its padding, so with a bottom padding
     * the last row can be scrolled clear of a floating button.
     */
    protected void setRecyclerViewPadding(@DimenRes int left, @DimenRes int top, @DimenRes int right, @DimenRes int bottom) {
        recyclerView.setPadding(getResources().getDimensionPixelSize(left),
                getResources().getDimensionPixelSize(top),
                getResources().getDimensionPixelSize(right),
                getResources().getDimensionPixelSize(bottom));
        recyclerView.setClipToPadding(false);
    }

    /**
     * Row clicks come here when this fragment is the adapter's listener; subclasses override what
     * they handle.
     */
    @Override
    public void onItemClick(Object item) {

    }

    @Override
    public void onItemClick(Object item, int position) {

    }
}
