/*
 * Renders the balance pane of the credit screen. It binds a date label, a custom balance view and
 * a status label, and lets CreditBalancePresenter decide which are visible and what they show. The
 * parent screen feeds data in through setAccountDetail, which goes straight to the presenter; the
 * presenter then calls back through the show and hide methods. The presenter exists only after
 * onActivityCreated, so setAccountDetail and retry need that step to have run.
 */
package kz.lorrobex.ib_for_business.ui.account_credit_detail.balance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountDetail;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;

public class CreditBalanceFragment extends LoadingBaseFragment implements CreditBalanceView {
    private CreditBalancePresenter presenter;

    private TextView tvDate;
    /**
     * Fully qualified because its simple name clashes with the CreditBalanceView interface this
     * fragment implements.
     */
    private kz.lorrobex.ib_for_business.ui.account_credit_detail.balance.views.CreditBalanceView vBalance;
    private TextView tvStatus;

    public static CreditBalanceFragment newInstance() {
        return new CreditBalanceFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        tvDate = view.findViewById(R.id.tv_date);
        vBalance = (kz.lorrobex.ib_for_business.ui.account_credit_detail.balance.views.CreditBalanceView) view.findViewById(R.id.v_balance);
        tvStatus = view.findViewById(R.id.tv_status);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after onViewCreated has bound the widgets, since init immediately hides all
        // three of them.
        presenter = new CreditBalancePresenter(this);
        presenter.init();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragmen_credit_detail_balance;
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

    /**
     * Content setup is left to the custom view; its visibility is handled separately through
     * showBalanceView.
     */
    @Override
    public void showBalance(AccountDetail accountDetail) {
        this.vBalance.initContent(accountDetail);
    }

    @Override
    public void showStatus(String status) {
        tvStatus.setText(status);
    }

    public void setAccountDetail(AccountDetail accountDetail) {
        presenter.onAccountDetailSet(accountDetail);
    }
}
