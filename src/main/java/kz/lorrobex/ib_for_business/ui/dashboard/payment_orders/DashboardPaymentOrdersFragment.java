/*
 * Hosts the payment-orders card of the dashboard and connects it to a presenter that drives it.
 * Once the view is created, the fragment finds the card and registers itself as the card's click
 * listener. When the activity is created, it builds the presenter and starts the first load.
 * Loaded data returns through showPaymentOrders. Each of the four tile clicks goes to the
 * presenter, which answers by calling openDashboardPaymentOrdersListActivity with a status string.
 * Retry and update requests are passed straight to the same presenter.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.payment_orders;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardPaymentOrders;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.dashboard.DashboardPresenter;
import kz.lorrobex.ib_for_business.ui.payment_orders.PaymentOrdersActivity;

public class DashboardPaymentOrdersFragment extends LoadingBaseFragment implements DashboardPaymentOrdersView, DashboardPresenter.OnDashboardOperationsClickListener {

    /**
     * Written with its full package name because this fragment implements the interface
     * DashboardPaymentOrdersView from its own package. The simple name would therefore mean that
     * interface, not the card widget.
     */
    private kz.lorrobex.ib_for_business.ui.dashboard.views.DashboardPaymentOrdersView vDashboardPaymentOrders;

    private DashboardPaymentOrdersPresenter presenter;

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle methods
    ///////////////////////////////////////////////////////////////////////////

    public static DashboardPaymentOrdersFragment newInstance() {
        return new DashboardPaymentOrdersFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        // The layout returned by getInflateLayoutResourceId must contain this id; otherwise the
        // lookup yields null and the listener call on the next line throws.
        vDashboardPaymentOrders =  view.findViewById(R.id.v_dashboard_payment_orders);
        vDashboardPaymentOrders.setOnDashboardOperationsClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In the fragment lifecycle this runs after onViewCreated, so the card is already bound
        // when the presenter starts loading and later calls showPaymentOrders.
        presenter = new DashboardPaymentOrdersPresenter(this);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {
        // Called by the loading base fragment for a retry; it reruns the same load as init.
        presenter.tryUploadDataAgain();
    }

    @Override
    public void onForSignClick() {
        presenter.onForSignClick();
    }

    @Override
    public void onWithErrorsClick() {
        presenter.onWithErrorsClick();
    }

    @Override
    public void onInProcessingClick() {
        presenter.onInProcessingClick();
    }

    @Override
    public void onWriteOffClick() {
        presenter.onWriteOffClick();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Interface methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void showPaymentOrders(DashboardPaymentOrders dashboardPaymentOrders) {
        vDashboardPaymentOrders.initContent(dashboardPaymentOrders);
    }

    @Override
    public void openDashboardPaymentOrdersListActivity(String operationStatus) {
        // Opens the full order list filtered by the status the presenter picked, for example
        // "FOR_SIGN" after a tap on the for-sign tile.
        startActivity(PaymentOrdersActivity.getIntent(getContext(), operationStatus));
    }

    /**
     * The presenter is only created in onActivityCreated, so this must not be called before that
     * point.
     */
    public void update() {presenter.onUpdate();}

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onDestroyView() {
        // The presenter is told first, before calling super, so it acts while this fragment's
        // views still exist.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.f_dashboard_payment_orders;
    }
}
