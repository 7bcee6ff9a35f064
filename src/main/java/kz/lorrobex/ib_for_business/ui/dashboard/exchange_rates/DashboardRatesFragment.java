/*
 * Hosts the dashboard exchange-rates block. The rate widget is found in onViewCreated, the
 * presenter is created and started in onActivityCreated, and loaded rates reach the widget through
 * showExchangeRates. Retry and update both forward to the presenter.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.exchange_rates;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardRates;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.dashboard.views.DashboardExchangeRateView;

public class DashboardRatesFragment extends LoadingBaseFragment implements DashboardRatesView{

    private DashboardRatesPresenter presenter;

    private DashboardExchangeRateView vDashboardRate;

    public static DashboardRatesFragment newInstance() {
        return new DashboardRatesFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View v) {
        // showExchangeRates writes into this widget, so it must be found before any result
        // arrives.
        vDashboardRate = v.findViewById(R.id.v_dashboard_rate);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter exists only from here on, so update and retry rely on onActivityCreated
        // having run.
        presenter = new DashboardRatesPresenter(this);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_dashboard_rates;
    }

    @Override
    public void showExchangeRates(DashboardRates dashboardRates) {
        vDashboardRate.initContent(dashboardRates);
    }

    public void update() {
        presenter.onUpdate();
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified before the fragment's view teardown.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
