/*
 * Hosts the chronology list in a swipe-to-refresh recycler view and acts as the ChronologyView for
 * its presenter. The reference arrives through newInstance, is saved into the instance state, and
 * is restored in onActivityCreated before the presenter is created, so the presenter's first load
 * reads it through getReference. Refresh and retry gestures are forwarded to the presenter, which
 * pushes the result back through updateAdapterObjects.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.chronology;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseFragment;

public class ChronologyFragment extends RecyclerViewBaseFragment implements ChronologyView {

    private ChronologyPresenter presenter;

    private String reference;

    public static ChronologyFragment newInstance(String reference) {
        ChronologyFragment fragment = new ChronologyFragment();
        // The reference is stored in a field rather than in arguments, so onSaveInstanceState is
        // what carries it across recreation.
        fragment.reference = reference;
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("reference", reference);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        initRecyclerView(view);
        addDividerItemDecoration();
        initSwipeRefreshLayout(view);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter shares the base class's objects list, which updateAdapterObjects later
        // refills in place.
        adapter = new ChronologyAdapter(getContext(), objects);
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The restore must come before presenter.init, which immediately requests data with this
        // reference.
        if (savedInstanceState != null) {
            reference = savedInstanceState.getString("reference");
        }
        presenter = new ChronologyPresenter(this);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        presenter.onSwipeRefresh();
    }

    @Override
    public String getReference() {
        return reference;
    }

    @Override
    public void updateAdapterObjects(List<Object> items) {
        // Clearing and then adding replaces the whole list, and notifyDataSetChanged redraws every
        // row.
        objects.clear();
        objects.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.recycler_view_with_swipe_refresh_layout;
    }
}
