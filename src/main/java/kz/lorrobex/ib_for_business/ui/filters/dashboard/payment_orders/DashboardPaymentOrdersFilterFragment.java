/*
 * Holds a single operation spinner for the payment orders filter and serves as the view of
 * DashboardPaymentOrdersFilterPresenter. The flow is: newInstance keeps the previous filter map,
 * initView binds and titles the spinner, and onActivityCreated loads its options from
 * DirectiveFilterDataProvider.getOperation. Only after that does it create the presenter and call
 * init. The presenter then writes through showOperation and reads through getSelectedOperation.
 */
package kz.lorrobex.ib_for_business.ui.filters.dashboard.payment_orders;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseFragment;
import kz.lorrobex.ib_for_business.ui.filters.data.DirectiveFilterDataProvider;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterSpinnerView;

public class DashboardPaymentOrdersFilterFragment extends FilterBaseFragment implements DashboardPaymentOrdersFilterView {
    private FilterSpinnerView vOperation;

    //---------- Fragment Override Methods ----------//

    public static DashboardPaymentOrdersFilterFragment newInstance(Map<String, String> previousParams) {
        DashboardPaymentOrdersFilterFragment fragment = new DashboardPaymentOrdersFilterFragment();
        fragment.previousParams = previousParams;
        // The map is set on the inherited field and also packed into the arguments. Android keeps
        // arguments when the fragment is recreated; it does not keep a plain field assignment.
        fragment.setArguments(previousParamsArguments(previousParams));

        return fragment;
    }

    @Override
    protected void initView(View view) {
        vOperation = view.findViewById(R.id.v_operation);
        vOperation.setTitle(getString(R.string.filter_documents));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading options comes first, so a value the presenter shows during init meets a filled
        // spinner. initContent depends on vOperation being assigned in initView.
        initContent();
        presenter = new DashboardPaymentOrdersFilterPresenter(this);
        presenter.init();
    }

    private void initContent() {
        DirectiveFilterDataProvider provider = new DirectiveFilterDataProvider(getContext());
        vOperation.updateValues(provider.getOperation());
    }

    //---------- View  implementation ----------//

    @Override
    public void showOperation(String operation) {
        vOperation.setValue(operation);
    }

    @Override
    public String getSelectedOperation() {
        return vOperation.getSelectedValue();
    }

    @Override
    protected int getLayoutResourceId() {
        // initView expects this layout to contain v_operation.
        return R.layout.fragment_filter_dashboard_payment_orders;
    }
}
