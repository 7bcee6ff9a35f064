/*
 * Fragment of the account detail filter with from and to date fields and an operation type
 * spinner. It binds the views, fills the spinner from AccountDetailFilterDataProvider and builds
 * an AccountFilterPresenter, to which date clicks are forwarded. The presenter calls back through
 * the AccountFilterView methods to show values and reads the current choices through the getters.
 */
package kz.lorrobex.ib_for_business.ui.filters.account;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseFragment;
import kz.lorrobex.ib_for_business.ui.filters.data.AccountDetailFilterDataProvider;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterDateView;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterSpinnerView;

public class AccountFilterFragment extends FilterBaseFragment implements AccountFilterView {

    private FilterDateView vFrom;
    private FilterDateView vTo;
    private FilterSpinnerView vType;

    /**
     * previousParams is set directly on the field, and kept in the arguments for a rebuilt fragment.
     */
    public static AccountFilterFragment newInstance(Map<String, String> previousParams) {
        AccountFilterFragment fragment = new AccountFilterFragment();
        fragment.previousParams = previousParams;
        fragment.setArguments(previousParamsArguments(previousParams));
        return fragment;
    }

    @Override
    protected void initView(View view) {
        vFrom = view.findViewById(R.id.v_from);
        // Both date fields use the same pattern, so from and to values come out in one text
        // format.
        vFrom.setDatePattern("yyyy-MM-dd'T'HH:mm:ssZ");

        vTo = view.findViewById(R.id.v_to);
        vTo.setDatePattern("yyyy-MM-dd'T'HH:mm:ssZ");

        vType = view.findViewById(R.id.v_type);

        vFrom.setTitle(getString(R.string.filter_date_from));
        vTo.setTitle(getString(R.string.filter_date_to));
        vType.setTitle(getString(R.string.filter_operations));

        // Passes the date now shown in the field, which the presenter pairs with the opposite
        // bound.
        vFrom.setOnChooseDateClickListener(new FilterDateView.OnChooseDateClickListener() {
            @Override
            public void onChooseDateClick(Date selectedDate) {
                presenter.onChooseDateFromClick(selectedDate);
            }
        });

        vTo.setOnChooseDateClickListener(new FilterDateView.OnChooseDateClickListener() {
            @Override
            public void onChooseDateClick(Date selectedDate) {
                presenter.onChooseDateToClick(selectedDate);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The spinner is filled before the presenter is created and started, so it already has its
        // choices when values are shown; vType must have been bound by initView before this point.
        initContent();
        presenter = new AccountFilterPresenter(this);
        presenter.init();
    }

    private void initContent() {
        AccountDetailFilterDataProvider dataList = new AccountDetailFilterDataProvider(getContext());
        vType.updateValues(dataList.getDebitCredit());
    }

    /**
     * Text form, used by the presenter when restoring saved parameters.
     */
    @Override
    public void showFrom(String value) {
        vFrom.setValue(value);
    }

    @Override
    public void showTo(String value) {
        vTo.setValue(value);
    }

    @Override
    public void showType(String value) {
        vType.setValue(value);
    }

    /**
     * The presenter calls isEmpty on these results, so they must be non-null and empty when
     * nothing is chosen.
     */
    @Override
    public String getSelectedFrom() {
        return vFrom.getSelectedValue();
    }

    @Override
    public String getSelectedTo() {
        return vTo.getSelectedValue();
    }

    @Override
    public String getSelectedType() {
        return vType.getSelectedValue();
    }

    @Override
    public Date getSelectedFromDate() {
        return vFrom.getSelectedDate();
    }

    @Override
    public Date getSelectedToDate() {
        return vTo.getSelectedDate();
    }

    /**
     * Date form, used when a picked date comes back to the presenter as a result.
     */
    @Override
    public void showFrom(Date date) {
        vFrom.setValue(date);
    }

    @Override
    public void showTo(Date date) {
        vTo.setValue(date);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_filter_account_detail;
    }
}
