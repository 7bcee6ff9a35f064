/*
 * Hosts the bookkeeping dashboard card and connects its graph view to a BookkeepingPresenter. When
 * the view is created it finds the graph view and registers itself for filter clicks. When the
 * activity is created it builds the presenter and calls init to start the first load, so vGraph
 * already exists before any result arrives. Results come back through the BookkeepingView methods,
 * and each is forwarded to the graph view. Retry, filter changes and update all ask the presenter
 * to reload.
 */
package kz.lorrobex.ib_for_business.ui.graphs.bookkeeping;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.graphs.bookkeping.DashboardChartBar;
import kz.lorrobex.ib_for_business.ui.graphs.base.GraphsBaseFragment;

public class BookkeepingFragment extends GraphsBaseFragment implements BookkeepingView {
    private BookkeepingGraphView vGraph;
    private BookkeepingPresenter presenter;

    public static BookkeepingFragment newInstance() {
        return new BookkeepingFragment();
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_bookkeeping;
    }

    @Override
    protected int getFilterActivityRequestCode() {
        return 1018;
    }

    @Override
    protected int getGraphType() {
        return 1;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        vGraph = view.findViewById(R.id.v_bookkeeping_graph);
        // Filter clicks on the card come back to onOpenFilterClick, which hands them to the
        // presenter.
        vGraph.setOnOpenFilterClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here rather than in onViewCreated, because its first request
        // reads dates and currency from this fragment through the base view methods.
        presenter = new BookkeepingPresenter(this);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    public void showDebitAmount(String amount, String currencyCode) {
        vGraph.showDebitAmount(amount, currencyCode);
    }

    @Override
    public void showCreditAmount(String amount, String currencyCode) {
        vGraph.showCreditAmount(amount, currencyCode);
    }

    @Override
    public void showPlanCreditAmount(String amount, String currencyCode) {
        vGraph.showPlanCreditAmount(amount, currencyCode);
    }

    @Override
    public void showDebitGraph(DashboardChartBar barData) {
        vGraph.showDebitGraph(barData);
    }

    @Override
    public void showCreditGraph(DashboardChartBar barData) {
        vGraph.showCreditGraph(barData);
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
    public void onDestroyView() {
        // The presenter is told first, while the view hierarchy still exists, and only then does
        // the base class tear the view down.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Public entry point that reloads the data with the current date range and currency.
     */
    public void update() {
        presenter.onUpdate();
    }
}
