/*
 * Shows the clients dashboard graph and wires it to a `ClientsPresenter`. The graph view is bound
 * in `onViewCreated`, and the presenter is created and started in `onActivityCreated`, which runs
 * later. So every `show*` callback from the presenter finds `vGraph` already set, and each one
 * forwards straight to the matching setter on the graph. Filter clicks, retries, filter changes,
 * external updates and view teardown all go the other way, from this fragment to the presenter.
 */
package kz.lorrobex.ib_for_business.ui.graphs.clients;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.graphs.clients.ClientsChartData;
import kz.lorrobex.ib_for_business.ui.graphs.GraphsParentView;
import kz.lorrobex.ib_for_business.ui.graphs.base.GraphsBaseFragment;

public class ClientsFragment extends GraphsBaseFragment implements ClientsView,
        GraphsParentView.OnOpenFilterClickListener {

    /**
     * Null until `onActivityCreated`; every delegating method below assumes it has already been
     * created.
     */
    private ClientsPresenter presenter;
    private ClientsGraphView vGraph;

    public static ClientsFragment newInstance() {
        return new ClientsFragment();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_clients;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        // Done here rather than in `onActivityCreated` because the presenter's first callbacks
        // need this reference.
        vGraph = view.findViewById(R.id.v_clients_graph);
        vGraph.setOnOpenFilterClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new ClientsPresenter(this);
        // Starts the first load for the current date range; results come back through the `show*`
        // methods.
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    public void showCreditorsAmountTotal(String result, String currency) {
        vGraph.setCreditorsAmountTotal(result, currency);
    }

    @Override
    public void showCreditorsAmountMax(String result, String currency) {
        vGraph.setCreditorsAmountMax(result, currency);
    }

    @Override
    public void showCreditorsAmountMin(String result, String currency) {
        vGraph.setCreditorsAmountMin(result, currency);
    }

    @Override
    public void showDebtorsAmountTotal(String result, String currency) {
        vGraph.setDebtorsAmountTotal(result, currency);
    }

    @Override
    public void showDebtorsAmountMax(String result, String currency) {
        vGraph.setDebtorsAmountMax(result, currency);
    }

    @Override
    public void showDebtorsAmountMin(String result, String currency) {
        vGraph.setDebtorsAmountMin(result, currency);
    }

    @Override
    public void showCreditorsChartDataList(List<ClientsChartData> chartDataList) {
        vGraph.setCreditorsChartDataList(chartDataList);
    }

    @Override
    public void showDebtorsChartDataList(List<ClientsChartData> chartDataList) {
        vGraph.setDebtorsChartDataList(chartDataList);
    }

    @Override
    protected int getGraphType() {
        return 2;
    }

    @Override
    public void onOpenFilterClick() {
        presenter.onOpenFilterClick();
    }

    @Override
    protected void onFilterParamsChanged() {
        presenter.onFilterParamsChanged();
    }

    @Override
    protected int getFilterActivityRequestCode() {
        return 1019;
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, while the view hierarchy still exists, and only then is the
        // base teardown run.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Public entry point that reloads the data, reading the date range again at the time of the
     * call.
     */
    public void update() {
        presenter.onUpdate();
    }
}
