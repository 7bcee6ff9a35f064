/*
 * Shows one credit's details by wiring a CreditPresenter to two child fragments found in the
 * inflated layout: a balance pane and an info pane. onViewCreated binds the toolbar and looks up
 * the children. onActivityCreated then restores the deal and starts the presenter, which reads the
 * deal through getDeal and pushes the title and the loaded AccountDetail back through the
 * CreditView methods. The deal lives only in a field, so it survives recreation only through
 * onSaveInstanceState.
 */
package kz.lorrobex.ib_for_business.ui.account_credit_detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountDetail;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatement;
import kz.lorrobex.ib_for_business.ui.account_credit_detail.balance.CreditBalanceFragment;
import kz.lorrobex.ib_for_business.ui.account_detail.info.AccountInfoFragment;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;

public class CreditFragment extends LoadingBaseFragment implements CreditView {
    private String deal;

    private Toolbar toolbar;

    private CreditBalanceFragment fragmentBalance;
    private AccountInfoFragment fragmentInfo;

    private CreditPresenter presenter;

    public static CreditFragment newInstance(String deal) {
        CreditFragment fragment = new CreditFragment();
        // The deal is set directly rather than through arguments; onSaveInstanceState and
        // onActivityCreated carry it across recreation.
        fragment.deal = deal;
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("deal", this.deal);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Both children come from the layout and must be found before the presenter delivers data.
        // onViewCreated runs before onActivityCreated creates the presenter, so they are in place
        // by then.
        fragmentBalance = (CreditBalanceFragment) getChildFragmentManager().findFragmentById(R.id.fragment_balance);
        fragmentInfo = (AccountInfoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_info);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restored here, before the presenter is built, because the presenter's init reads getDeal
        // immediately.
        if (savedInstanceState != null) {
            this.deal = savedInstanceState.getString("deal");
        }

        presenter = new CreditPresenter(this);
        presenter.init();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_credit;
    }

    @Override
    protected void tryUploadDataAgain() {
        // Retry goes to the presenter, which repeats the credit detail request.
        presenter.tryUploadDataAgain();
    }

    @Override
    public String getDeal() {
        return deal;
    }

    @Override
    public void setTitle(String title) {
        getActivity().setTitle(title);
    }

    @Override
    public void setBalanceAccountDetail(AccountDetail accountDetail) {
        fragmentBalance.setAccountDetail(accountDetail);
    }

    @Override
    public void setInfoAccountStatement(int tabPosition, AccountStatement accountStatement) {
        fragmentInfo.setAccountStatement(tabPosition, accountStatement);
    }
}
