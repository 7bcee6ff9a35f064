/*
 * Dashboard section that lists accounts, deposits and credits. It has a "last updated" line and an
 * expand/collapse toggle. DashboardAccountsPresenter does the loading and decides what is shown,
 * and calls back into this fragment through DashboardAccountsView. The fragment keeps the base
 * class's two lists: objects holds the full set the presenter stores, and objectsFilter is the
 * list the adapter draws. Taps, retries, the expand toggle and DashboardFragment's update requests
 * all go to the presenter. The presenter in turn asks for the matching detail activity to be
 * opened.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.accounts;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.account_credit_detail.CreditActivity;
import kz.lorrobex.ib_for_business.ui.account_detail.AccountActivity;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseFragment;

public class DashboardAccountsFragment extends RecyclerViewBaseFragment implements DashboardAccountsView {

    private TextView tvDateOfUpdating;
    private TextView tvExpandRollUpList;
    private View vExpandCollapseLine;

    private DashboardAccountsPresenter presenter;

    public static DashboardAccountsFragment newInstance() {
        return new DashboardAccountsFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        tvDateOfUpdating = view.findViewById(R.id.tv_date_of_updating);
        tvExpandRollUpList = view.findViewById(R.id.tv_expand_roll_up_list);
        // The toggle only reports the click. The presenter decides the new text and the visible
        // list.
        tvExpandRollUpList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onExpandRollUpListButtonClick();
            }
        });
        vExpandCollapseLine = view.findViewById(R.id.v_expand_collapse_line);
        initRecyclerView(view);
        // Turning off nested scrolling keeps the list from scrolling on its own inside the
        // dashboard's scrolling content, so it moves with its parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_dashboard_accounts;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter is bound to objectsFilter, not objects, so only what updateAdapterObjects
        // puts there is drawn.
        adapter = new DashboardAccountsAdapter(getContext(), objectsFilter);
        ((DashboardAccountsAdapter) adapter).setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter exists only from here on, so the toggle, retry and update paths must not
        // run before onActivityCreated.
        presenter = new DashboardAccountsPresenter(this);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    public void showDateOfUpdating(String dateOfUpdating) {
        tvDateOfUpdating.setText(getString(R.string.date_of_updating, dateOfUpdating));
    }

    @Override
    public void setExpandRollUpListText(SpannableString ssText) {
        tvExpandRollUpList.setText(ssText);
    }

    @Override
    public void hideExpandCollapseButton() {
        tvExpandRollUpList.setVisibility(View.GONE);
        vExpandCollapseLine.setVisibility(View.GONE);
    }

    @Override
    public void showExpandCollapseButton() {
        tvExpandRollUpList.setVisibility(View.VISIBLE);
        vExpandCollapseLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAdapterObjects(List<Object> objects) {
        this.objects.clear();
        this.objects.addAll(objects);
    }

    @Override
    public List<Object> getAdapterObjects() {
        return objects;
    }

    @Override
    public void updateAdapterObjects(List<Object> objects) {
        // The displayed list is replaced in place instead of being reassigned, because the adapter
        // keeps a reference to this same list object.
        objectsFilter.clear();
        objectsFilter.addAll(objects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(Object item) {
        presenter.onItemClick(item);
    }

    @Override
    public void onItemClick(Object item, int position) {
        //nothing
    }

    @Override
    public void openAccountDetailActivity(String id) {
        // Accounts and deposits open the same AccountActivity, told apart by the mode value: 1
        // here and 2 for deposits.
        startActivity(AccountActivity.getIntent(getContext(), id, 1));
    }

    @Override
    public void openDepositDetailActivity(String id) {
        startActivity(AccountActivity.getIntent(getContext(), id, 2));
    }

    @Override
    public void openCreditDetailActivity(String id) {
        startActivity(CreditActivity.getIntent(getContext(), id));
    }

    /**
     * Called by DashboardFragment.updateAccounts when the dashboard asks its sections to reload.
     */
    public void update() {
        presenter.onUpdate();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, while the view still exists, and only then is the view
        // destroyed.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
