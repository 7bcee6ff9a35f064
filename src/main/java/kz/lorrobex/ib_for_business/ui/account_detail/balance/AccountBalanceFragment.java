/*
 * Header fragment that shows the balance, the last-success date and the account status. Views are
 * looked up in onViewCreated. The presenter is created in onActivityCreated and starts with every
 * area hidden. When a statement arrives through setAccountStatement, the presenter decides which
 * areas to show and what to fill them with.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.balance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatement;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;

public class AccountBalanceFragment extends LoadingBaseFragment implements AccountBalanceView {
    private AccountBalancePresenter presenter;

    private TextView tvDate;
    /**
     * Fully qualified because the simple name AccountBalanceView already means the view interface
     * in this package, which this class implements.
     */
    private kz.lorrobex.ib_for_business.ui.account_detail.balance.views.AccountBalanceView vBalance;
    private TextView tvStatus;

    public static AccountBalanceFragment newInstance() {
        return new AccountBalanceFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    private void initView(View view) {
        tvDate = view.findViewById(R.id.tv_date);
        vBalance = view.findViewById(R.id.v_balance);
        tvStatus = view.findViewById(R.id.tv_status);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fragment lifecycle runs onViewCreated before onActivityCreated, so the three views are
        // already bound when presenter.init hides them.
        presenter = new AccountBalancePresenter(this);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    public void showDateView() {
        tvDate.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideDateView() {
        tvDate.setVisibility(View.GONE);

    }

    @Override
    public void showBalanceView() {
        vBalance.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideBalanceView() {
        vBalance.setVisibility(View.GONE);

    }

    @Override
    public void showStatusView() {
        tvStatus.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideStatusView() {
        tvStatus.setVisibility(View.GONE);

    }

    @Override
    public void showDate(String date) {
        tvDate.setText(date);

    }

    @Override
    public void showBalance(Account account) {
        vBalance.initContent(account);

    }

    @Override
    public void showStatus(String status) {
        tvStatus.setText(status);

    }

    /**
     * The presenter call is posted to the root view's queue instead of run directly, so it runs
     * later on the UI thread. The view must exist when this is called, and the presenter must be
     * created by the time the runnable runs.
     */
    public void setAccountStatement(AccountStatement accountStatement) {
        getView().post(new Runnable() {
            @Override
            public void run() {
                presenter.onAccountStatementSet(accountStatement);

            }
        });
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_account_detail_header;
    }
}
