/*
 * Hosts the incomes-and-expenses dashboard graph. It finds the custom graph view in its layout,
 * builds a presenter once the activity exists, and forwards each presenter callback straight to
 * that view. User actions go the other way: the graph's filter button, a changed filter and
 * outside update requests are each handed to the presenter. The view must be looked up in
 * onViewCreated before the presenter is created in onActivityCreated, because the presenter's
 * first fetch can end up calling back into the graph.
 */
package kz.lorrobex.ib_for_business.ui.graphs.incomes_and_expenses;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.math.BigDecimal;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses.IncomeAndExpenseData;
import kz.lorrobex.ib_for_business.ui.graphs.GraphsParentView;
import kz.lorrobex.ib_for_business.ui.graphs.base.GraphsBaseFragment;

public class IncomesAndExpensesFragment extends GraphsBaseFragment implements IncomesAndExpensesView, GraphsParentView.OnOpenFilterClickListener {

    private IncomesAndExpensesGraphView vGraph;

    private IncomesAndExpensesPresenter presenter;

    public static IncomesAndExpensesFragment newInstance() {
        return new IncomesAndExpensesFragment();
    }

    @Override
    protected int getGraphType() {
        return 3;
    }

    @Override
    protected int getInflateLayoutResourceId() {
        return R.layout.fragment_incomes_and_expenses;
    }

    @Override
    protected int getFilterActivityRequestCode() {
        return 1020;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        vGraph = view.findViewById(R.id.v_incomes_and_expenses_graph);
        // Registering this fragment lets the graph's filter button reach onOpenFilterClick and,
        // through it, the presenter.
        vGraph.setOnOpenFilterClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is built here, after onViewCreated has set vGraph, so the first fetch
        // started by init and its callbacks have a view to draw on.
        presenter = new IncomesAndExpensesPresenter(this);
        presenter.init();
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.tryUploadDataAgain();
    }

    @Override
    public void showIncomesTitle(int year) {
        vGraph.setIncomesTitle(year);
    }

    @Override
    public void showExpensesTitle(int year) {
        vGraph.setExpensesTitle(year);
    }

    @Override
    public void showTotalIncomes(String totalAmount, String currencyCode) {
        vGraph.setTotalIncomes(totalAmount, currencyCode);
    }

    @Override
    public void showTotalExpenses(String totalAmount, String currencyCode) {
        vGraph.setTotalExpenses(totalAmount, currencyCode);
    }

    @Override
    public void showYearGraph(BigDecimal incomeTotal, BigDecimal expenseTotal, int year, String currencyCode) {
        vGraph.showYearGraph(incomeTotal, expenseTotal, year, currencyCode);
    }

    @Override
    public void showMonthsGraph(IncomeAndExpenseData incomesData, IncomeAndExpenseData expensesData, String currencyCode) {
        vGraph.showMonthsGraph(incomesData, expensesData, currencyCode);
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
        // The presenter is told first, while the fragment's views still exist.
        presenter.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Re-fetches with the current filter values; it relies on onActivityCreated having already
     * created the presenter.
     */
    public void update() {
        presenter.onUpdate();
    }
}
