/*
 * Loads the incomes-and-expenses dashboard for the year and currency the view currently reports.
 * It pushes the result to the view in a fixed order: titles, formatted totals, year chart, then
 * month chart. init, tryUploadDataAgain, onUpdate and onFilterParamsChanged all reissue that same
 * request, so a changed filter only needs one of them to be called. The view's progress, success
 * and error states follow the request's subscribe, completion and error events.
 */
package kz.lorrobex.ib_for_business.ui.graphs.incomes_and_expenses;

import kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses.DashboardIncomeAndExpenses;
import kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses.IncomeAndExpenses;
import kz.lorrobex.ib_for_business.data.params.graphs.DashboardIncomeAndExpensesParams;
import kz.lorrobex.ib_for_business.data.repository.graphs.GraphsRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

import rx.Subscriber;
import rx.functions.Action0;

public class IncomesAndExpensesPresenter extends BasePresenter {

    private IncomesAndExpensesView view;

    public IncomesAndExpensesPresenter(IncomesAndExpensesView view) {
        super(view);

        this.view = view;
    }

    public void init() {
        getIncomesAndExpenses();
    }

    public void tryUploadDataAgain() {
        getIncomesAndExpenses();
    }

    public void onUpdate() {
        getIncomesAndExpenses();
    }

    public void getIncomesAndExpenses() {
        // Year and currency are read from the view at call time, so a changed filter is picked up
        // without being passed in.
        addSubscription(GraphsRepositoryProvider.provideRepository(api)
                .dashboardIncomeAndExpenses(new DashboardIncomeAndExpensesParams(
                        view.getYear(),
                        view.getCurrencyCode()))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the request is subscribed, before any result arrives, so the
                        // progress template shows during loading.
                        view.showProgressTemplateView();
                    }
                })

                .subscribe(new Subscriber<DashboardIncomeAndExpenses>() {
                    @Override
                    public void onCompleted() {
                        // Follows onNext, so the success template appears after the charts are
                        // filled, and also when the response held nothing to draw.
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error display is left to the base presenter's handleError for this view.
                        handleError(e, view);
                    }

                    @Override
                    public void onNext(DashboardIncomeAndExpenses dashboardIncomeAndExpenses) {
                        // A response without the inner object pushes nothing new, so the previous
                        // content stays.
                        if (dashboardIncomeAndExpenses.getDashboardIncomeAndExpenses() != null) {
                            IncomeAndExpenses incomeAndExpenses = dashboardIncomeAndExpenses.getDashboardIncomeAndExpenses();
                            // A missing currency becomes an empty string, so the currency part of
                            // the text never reads null.
                            String currencyCode = incomeAndExpenses.getCurrencyCode() != null
                                    ? incomeAndExpenses.getCurrencyCode()
                                    : "";

                            view.showIncomesTitle(incomeAndExpenses.getYear());
                            view.showExpensesTitle(incomeAndExpenses.getYear());
                            view.showTotalIncomes(
                                    BigDecimalUtils.format(incomeAndExpenses.getIncomeTotalAmount()),
                                    currencyCode);
                            view.showTotalExpenses(
                                    BigDecimalUtils.format(incomeAndExpenses.getExpensesTotalAmount()),
                                    currencyCode);
                            // The chart gets the raw BigDecimal totals, whereas the text totals
                            // above go through BigDecimalUtils.format.
                            view.showYearGraph(
                                    incomeAndExpenses.getIncomeTotalAmount(),
                                    incomeAndExpenses.getExpensesTotalAmount(),
                                    incomeAndExpenses.getYear(),
                                    currencyCode);
                            view.showMonthsGraph(
                                    incomeAndExpenses.getIncomeData(),
                                    incomeAndExpenses.getExpensesData(),
                                    currencyCode);

                        }
                    }
                }));
    }

    public void onOpenFilterClick() {
        view.openFilterActivity();
    }

    public void onFilterParamsChanged() {
        getIncomesAndExpenses();
    }
}
