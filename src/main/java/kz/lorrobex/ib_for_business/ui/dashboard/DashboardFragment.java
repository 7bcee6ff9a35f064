/*
 * Container screen of the dashboard. It holds four child fragments (accounts, payment orders,
 * conversions and exchange rates) and a pull-to-refresh layout. The children are found in the
 * child fragment manager in onViewCreated. The presenter is created in onActivityCreated, which
 * the fragment lifecycle runs afterwards. DashboardPresenter drives the screen through the
 * DashboardView methods: a pull-to-refresh or a new intent makes it call the four update methods,
 * and each one hands the reload to its child fragment.
 */
package kz.lorrobex.ib_for_business.ui.dashboard;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.base.BaseFragment;
import kz.lorrobex.ib_for_business.ui.dashboard.accounts.DashboardAccountsFragment;
import kz.lorrobex.ib_for_business.ui.dashboard.currency_conversions.DashboardConversionsFragment;
import kz.lorrobex.ib_for_business.ui.dashboard.exchange_rates.DashboardRatesFragment;
import kz.lorrobex.ib_for_business.ui.dashboard.payment_orders.DashboardPaymentOrdersFragment;
import kz.lorrobex.ib_for_business.utils.CustomColorUtils;
import kz.lorrobex.ib_for_business.utils.recycler_view.SwipeRefreshLayoutUtils;

public class DashboardFragment extends BaseFragment implements DashboardView {

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The child fragments come from the layout through the child fragment manager and are not
     * created here. If one is missing, its field stays null and the matching update method fails.
     */
    private DashboardAccountsFragment fragmentAccounts;
    private DashboardPaymentOrdersFragment fragmentPaymentOrders;
    private DashboardConversionsFragment fragmentConversions;
    private DashboardRatesFragment fragmentRates;

    private DashboardPresenter presenter;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(CustomColorUtils.getColorsForSwipeRefreshLayout(getContext()));

        // The listener reads presenter only when a refresh happens. That works because
        // onActivityCreated, which assigns presenter, runs before the user can pull.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.onSwipeRefresh();
            }
        });

        FragmentManager fragmentManager = getChildFragmentManager();
        // The casts assume that each id in R.layout.fragment_dashboard holds a fragment of exactly
        // this type; any other type throws ClassCastException.
        fragmentAccounts = (DashboardAccountsFragment)
                fragmentManager.findFragmentById(R.id.fragment_accounts);
        fragmentPaymentOrders = (DashboardPaymentOrdersFragment)
                fragmentManager.findFragmentById(R.id.fragment_payment_orders);
        fragmentConversions = (DashboardConversionsFragment)
                fragmentManager.findFragmentById(R.id.fragment_conversions);
        fragmentRates = (DashboardRatesFragment)
                fragmentManager.findFragmentById(R.id.fragment_rates);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new presenter is created each time onActivityCreated runs. It holds this fragment as
        // its view and has no state of its own.
        presenter = new DashboardPresenter(this);
        presenter.init();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    public void showSwipeRefreshLayout() {
        SwipeRefreshLayoutUtils.showSwipeRefreshLayout(swipeRefreshLayout);
    }

    @Override
    public void hideSwipeRefreshLayout() {
        SwipeRefreshLayoutUtils.hideSwipeRefreshLayout(swipeRefreshLayout);
    }

    @Override
    public void updateAccounts() {
        fragmentAccounts.update();
    }

    @Override
    public void updatePaymentOrders() {
        fragmentPaymentOrders.update();
    }

    @Override
    public void updateConversions() {
        fragmentConversions.update();
    }

    @Override
    public void updateExchangeRates() {
        fragmentRates.update();
    }

    /**
     * Called by DashboardActivity.onNewIntent when the intent carried no action it handles.
     */
    public void onNewIntent() {
        presenter.onNewIntent();
    }
}
