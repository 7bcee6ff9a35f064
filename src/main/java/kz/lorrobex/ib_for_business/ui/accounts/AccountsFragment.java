/*
 * Shows the accounts list as a swipe-to-refresh recycler view and passes every user event to an
 * AccountsPresenter, which loads the data and calls back through AccountsView. The list is built
 * in onViewCreated, and the presenter is created later in onActivityCreated. Results arrive as one
 * flat object list, copied into the inherited objects list that the adapter reads. Item clicks go
 * to the presenter, which picks one of the three open methods to start a detail screen.
 */
package kz.lorrobex.ib_for_business.ui.accounts;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.account_credit_detail.CreditActivity;
import kz.lorrobex.ib_for_business.ui.account_detail.AccountActivity;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseFragment;

public class AccountsFragment extends RecyclerViewBaseFragment implements AccountsView {
    private AccountsPresenter presenter;

    public static AccountsFragment newInstance() {
        return new AccountsFragment();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.recycler_view_with_swipe_refresh_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        initSwipeRefreshLayout(view);
        initRecyclerView(view);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter wraps the same objects list that updateAdapterObjects refills in place.
        // Registering this fragment as the click listener routes taps to onItemClick.
        adapter = new AccountsAdapter(getContext(), objects);
        ((AccountsAdapter)adapter).setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here, after the views exist, because init starts a load at once and its
        // callbacks update those views.
        presenter = new AccountsPresenter(this);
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
    public void updateAdapterObjects(List<Object> objects) {
        // The list is cleared and refilled rather than swapped, so the adapter keeps reading the
        // same instance it was built with.
        this.objects.clear();
        this.objects.addAll(objects);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(Object object) {
        presenter.onItemClick(object);
    }

    /**
     * Only the single-argument variant reaches the presenter; the position is not needed.
     */
    @Override
    public void onItemClick(Object object, int position) {
        /* do nothing */
    }

    // detail type 1 = account
    @Override
    public void openAccountDetailActivity(String iban) {
        startActivity(AccountActivity.getIntent(getContext(), iban, 1));
    }

    // detail type 2 = deposit
    @Override
    public void openDepositDetailActivity(String iban) {
        startActivity(AccountActivity.getIntent(getContext(), iban, 2));
    }

    @Override
    public void openCreditDetailActivity(String deal) {
        startActivity(CreditActivity.getIntent(getContext(), deal));
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before super runs, so it hears of the teardown while the view
        // still exists.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Public hook for the host activity; it reloads the list through the presenter.
     */
    public void onNewIntent() {
        presenter.onNewIntent();
    }
}
