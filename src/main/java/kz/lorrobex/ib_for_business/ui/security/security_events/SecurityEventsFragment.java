/*
 * Shows a paged, swipe-refreshable list of security events and owns the filter map that the
 * presenter reads and replaces. onViewCreated sets up the list, divider, swipe refresh and options
 * menu; onActivityCreated then creates the presenter and starts the first load. Retry, swipe,
 * scroll-to-end, item taps and the filter menu item are forwarded to the presenter, which pushes
 * rows back through updateAdapterObjects. The filter screen is started for a result, and the map
 * it returns under "params" goes to the presenter, which stores it and reloads.
 */
package kz.lorrobex.ib_for_business.ui.security.security_events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateRecyclerViewBaseFragment;
import kz.lorrobex.ib_for_business.ui.filters.security_events.SecurityEventsFilterActivity;

public class SecurityEventsFragment extends PaginateRecyclerViewBaseFragment implements SecurityEventsView {

    /**
     * Created in onActivityCreated; every forwarding method here assumes it already exists.
     */
    private SecurityEventsPresenter presenter;

    /**
     * The fragment's own map: setFilterParams copies entries into it, while getFilterParams hands
     * out this live map itself.
     */
    private Map<String, String> filterParams = new HashMap<>();

    public static SecurityEventsFragment newInstance() {
        return new SecurityEventsFragment();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.recycler_view_with_swipe_refresh_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initView(view);
    }

    private void initView(View view) {
        initRecyclerView(view);
        addDividerItemDecoration();
        initSwipeRefreshLayout(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after onViewCreated has set up the list, so the load started by init has a list
        // and adapter to fill.
        presenter = new SecurityEventsPresenter(this);
        presenter.init();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is given the fragment's objects list, so updateAdapterObjects changes what
        // it shows; the fragment registers as click listener so taps reach onItemClick.
        adapter = new SecurityEventsAdapter(getContext(), objects);
        ((SecurityEventsAdapter) adapter).setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    protected void onSwipeRefresh() {
        // Base refresh handling runs first, then the presenter reloads from the first request.
        super.onSwipeRefresh();
        presenter.onSwipeRefresh();
    }

    @Override
    protected void onLoadMoreCallback() {
        presenter.onLoadMore();
    }

    @Override
    public void updateAdapterObjects(List<?> list) {
        // Replaces the contents instead of appending; notifyDataSetChanged then redraws every row.
        objects.clear();
        objects.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setFilterParams(Map<String, String> filterParams) {
        // Clear before putAll makes this a replace, not a merge: a key missing from the new map is
        // dropped.
        this.filterParams.clear();
        this.filterParams.putAll(filterParams);
    }

    @Override
    public Map<String, String> getFilterParams() {
        return filterParams;
    }

    @Override
    public void onItemClick(Object object) {
        super.onItemClick(object);
        presenter.onItemClick(object);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The screen's menu, holding the filter item, is added before the base class adds its own.
        inflater.inflate(R.menu.menu_security_events, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.item_open_filter:
                presenter.onOpenFilterMenuItemClick();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void openSecurityEventsFilterActivity(Map<String, String> filterParams) {
        Intent intent = SecurityEventsFilterActivity.getIntent(getContext(), filterParams);
        // This request code must match the case in onActivityResult, or the returned filter is
        // ignored.
        startActivityForResult(intent, 1017);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves the current filter and list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Bundle bundle = null;
        if (data != null && data.getExtras() != null) {
            bundle = data.getExtras();
        }
        switch (requestCode) {
            case 1017:
                // A result with no extras carries no filter, so nothing is reloaded.
                if (bundle == null) {
                    return;
                }
                // The filter screen returns its map as a Serializable under "params".
                HashMap<String, String> filterMap = (HashMap<String, String>) bundle.getSerializable("params");
                presenter.onFilterActivityResult(filterMap);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before the base class tears the view down.
        presenter.onDestroyView();
        super.onDestroyView();
    }

}
