/*
 * Shows an account statement as one list whose rows are a search field, a summary header, then the
 * operations or an empty-state row. onActivityCreated creates the presenter, whose init adds the
 * two header markers. setAccountStatement fills the header and asks the presenter to pick the
 * currency and filter the operations by debit/credit type, which come back through
 * updateAdapterObjects. Search text is sent to the presenter with the full list of operations, and
 * the presenter streams matches back through onSearchStart, onSearchObjectFound and
 * onSearchObjectCompleted. setDebitCreditType must come before setAccountStatement, because the
 * filter reads the type during that call.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.statement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatement;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.accounts.OperationList;
import kz.lorrobex.ib_for_business.ui.account_detail.statement.detail.AccountStatementDetailActivity;
import kz.lorrobex.ib_for_business.ui.account_detail.statement.views.AccountStatementInfoView;
import kz.lorrobex.ib_for_business.ui.account_detail.statement.views.AccountStatementSearchView;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseFragment;
import kz.lorrobex.ib_for_business.ui.views.BaseSearchView;
import kz.lorrobex.ib_for_business.utils.recycler_view.RecyclerViewUtils;

public class AccountStatementFragment extends RecyclerViewBaseFragment implements AccountStatementView {

    /**
     * Created in onActivityCreated, so setAccountStatement and search input must not arrive before
     * then.
     */
    private AccountStatementPresenter presenter;
    private AccountStatementSearchView vAccountStatementSearch;
    private AccountStatementInfoView vAccountStatementInfo;
    /**
     * Operation type used by the presenter's filter; null or "all" keeps every operation.
     */
    private String debitCreditType;
    private AccountStatement accountStatement;
    private Currency currency;
    /**
     * Only stored here and handed on to the detail screen when an operation is opened.
     */
    private boolean downloadAvailableInStatementDetail;

    public static AccountStatementFragment newInstance() {
        return new AccountStatementFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    protected void tryUploadDataAgain() {

    }

    /**
     * The two header views are built here, ahead of initRecyclerView, and getAdapter hands them to
     * the adapter as its search and info rows.
     */
    private void initView(View rootView) {
        vAccountStatementSearch = new AccountStatementSearchView(getContext());
        vAccountStatementSearch.setLayoutParams(RecyclerViewUtils.getRecyclerViewParams());
        vAccountStatementSearch.setOnSearchValueChangedListener(new BaseSearchView.OnSearchValueChangedListener() {
            @Override
            public void onSearchValueChanged(String newSearchValue) {
                // Searches objects, the full list of loaded operations, so each new query starts
                // from everything, not from the previous result.
                presenter.search(objects, newSearchValue);
            }
        });

        vAccountStatementInfo = new AccountStatementInfoView(getContext());
        vAccountStatementInfo.setLayoutParams(RecyclerViewUtils.getRecyclerViewParams());

        initRecyclerView(rootView);
        addDividerItemDecoration();
        // The extra bottom padding uses a dimension meant for space under a floating button.
        setRecyclerViewPadding(R.dimen.dp_0, R.dimen.dp_0, R.dimen.dp_0, R.dimen.dp_recycler_view_fab_padding);
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.recycler_view;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is built over objectsFilter, the row list that the methods below edit before
        // notifying it.
        adapter = new AccountStatementsAdapter(getContext(), objectsFilter, vAccountStatementInfo, vAccountStatementSearch);
        ((AccountStatementsAdapter) adapter).setOnRecyclerViewItemClickListener(this);
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new AccountStatementPresenter(this);
        presenter.init();
    }

    @Override
    public void setDebitCreditType(String debitCreditType) {
        this.debitCreditType = debitCreditType;
    }

    @Override
    public String getDebitCreditType() {
        return debitCreditType;
    }

    @Override
    public void setAccountStatement(AccountStatement accountStatement) {
        this.accountStatement = accountStatement;
        // The header is filled before the presenter runs, because the presenter goes on to replace
        // the rows after it.
        vAccountStatementInfo.initContent(this.accountStatement);
        presenter.onAccountStatementSet();
    }

    @Override
    public AccountStatement getAccountStatement() {
        return accountStatement;
    }

    @Override
    public void setCurrency(Currency currency) {
        this.currency = currency;
        ((AccountStatementsAdapter) adapter).setCurrency(this.currency);
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }

    @Override
    public void setDownloadAvailableInStatementDetail(boolean downloadAvailableInStatementDetail) {
        this.downloadAvailableInStatementDetail = downloadAvailableInStatementDetail;
    }

    @Override
    public boolean isDownloadAvailableInStatementDetail() {
        return downloadAvailableInStatementDetail;
    }

    // The first two rows are the search and info header views
    @Override
    public void initAdapterObjects() {
        // The markers are boxed ints that the adapter's getItemViewType returns as their own view
        // type.
        objectsFilter.add(0, AccountStatementsAdapter.VIEW_TYPE_SEARCH);
        objectsFilter.add(1, AccountStatementsAdapter.VIEW_TYPE_INFO);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateAdapterObjects(List<OperationList> items) {
        // objects keeps the unfiltered operations that later searches run over.
        objects.clear();
        objects.addAll(items);

        // Drops every row after the two headers; it needs initAdapterObjects to have run, or
        // subList(2, size) throws IndexOutOfBoundsException.
        objectsFilter.subList(2, objectsFilter.size()).clear();

        objectsFilter.addAll(objects);
        // With no operations only the two headers remain, so an empty-state row is added, giving
        // three rows in all.
        if (objectsFilter.size() == 2) {
            objectsFilter.add(AccountStatementsAdapter.VIEW_TYPE_EMPTY_VIEW);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchStart() {
        objectsFilter.subList(2, objectsFilter.size()).clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchObjectFound(OperationList object) {
        objectsFilter.add(object);
        // The new row is the last one; after the headers and one match the size is 3, so position
        // 2 is inserted.
        adapter.notifyItemInserted(objectsFilter.size() - 1);
    }

    @Override
    public void onSearchObjectCompleted() {
        // A size of 2 means no match arrived since onSearchStart, so the empty-state row is shown
        // instead.
        if (objectsFilter.size() == 2) {
            objectsFilter.add(AccountStatementsAdapter.VIEW_TYPE_EMPTY_VIEW);
            adapter.notifyItemInserted(objectsFilter.size() - 1);
        }
    }

    @Override
    public void onItemClick(Object item) {
        // The presenter ignores clicks on anything that is not an operation.
        presenter.onItemClick(item);
    }

    @Override
    public void openAccountStatementDetailActivity(OperationList operationList, Currency currency, boolean downloadAvailableInStatementDetail) {
        Intent intent = AccountStatementDetailActivity.getIntent(getContext(), operationList, currency, downloadAvailableInStatementDetail);
        startActivity(intent);
    }

}
