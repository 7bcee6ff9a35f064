/*
 * Hosts the dashboard currency-conversions block: it finds the conversions widget in its layout,
 * registers itself as the widget's click listener and builds a DashboardConversionsPresenter once
 * the activity exists. The presenter loads the data and calls back showConversions, which hands
 * the model to the widget. The widget's four status clicks go through the presenter, which answers
 * by opening the conversions list for a state.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.currency_conversions;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardConversions;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.conversions.CurrencyConversionsActivity;
import kz.lorrobex.ib_for_business.ui.dashboard.DashboardPresenter;

public class DashboardConversionsFragment extends LoadingBaseFragment implements DashboardConversionsView, DashboardPresenter.OnDashboardOperationsClickListener{

    private DashboardConversionsPresenter presenter;

    /**
     * Written with its full name because the view interface this class implements has the same
     * simple name.
     */
    private kz.lorrobex.ib_for_business.ui.dashboard.views.DashboardConversionsView vDashboardConversions;

    public static DashboardConversionsFragment newInstance() {
        return new DashboardConversionsFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View v) {
        vDashboardConversions = (kz.lorrobex.ib_for_business.ui.dashboard.views.DashboardConversionsView) v.findViewById(R.id.v_dashboard_conversions);
        // Status clicks from the widget arrive in the four click methods below.
        vDashboardConversions.setOnDashboardOperationsClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here, after onViewCreated, so update and tryUploadDataAgain
        // expect to be called only after this point.
        presenter = new DashboardConversionsPresenter(this);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_dashboard_conversions;
    }

    @Override
    public void showConversions(DashboardConversions dashboardConversions) {
        vDashboardConversions.initContent(dashboardConversions);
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

    @Override
    public void openDashboardCurrencyConversionsListActivity(String state) {
        // The state string comes from the presenter and is passed to the list screen's intent
        // factory unchanged.
        startActivity(CurrencyConversionsActivity.getIntent(getContext(), state));
    }

    public void update() {
        presenter.onUpdate();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, before the fragment's own view teardown runs.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
