/*
 * Loads the clients dashboard for the date range the view currently holds and pushes the results
 * to the view. `init`, `tryUploadDataAgain`, `onUpdate` and `onFilterParamsChanged` all run the
 * same `getBookkeeping` load. The load shows the progress template on subscribe and the success
 * template on completion, and passes errors to `handleError`. On success it sends six formatted
 * amounts, all with the national currency code, and two chart lists.
 */
package kz.lorrobex.ib_for_business.ui.graphs.clients;

import kz.lorrobex.ib_for_business.configs.other.CurrencyCodeEnums;
import kz.lorrobex.ib_for_business.data.models.graphs.clients.DashboardClients;
import kz.lorrobex.ib_for_business.data.models.graphs.clients.DashboardClientsMovements;
import kz.lorrobex.ib_for_business.data.params.graphs.DashboardClientsParams;
import kz.lorrobex.ib_for_business.data.repository.graphs.GraphsRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

import rx.Subscriber;
import rx.functions.Action0;

public class ClientsPresenter extends BasePresenter {

    /**
     * Kept with the `ClientsView` type for the `show*` calls; the base class receives the same
     * object as its view.
     */
    private ClientsView view;

    public ClientsPresenter(ClientsView view) {
        super(view);
        this.view = view;
    }

    public void init() {
        getBookkeeping();
    }

    public void tryUploadDataAgain() {
        getBookkeeping();
    }

    public void onUpdate() {
        getBookkeeping();
    }

    /**
     * The dates are read at each call, so a load started after a filter change uses the new range.
     */
    private void getBookkeeping() {
        DashboardClientsParams params = new DashboardClientsParams(view.getDateFrom(),
                view.getDateTo());

        // The subscription is registered with the base class through `addSubscription`, and `api`
        // comes from the base class.
        addSubscription(GraphsRepositoryProvider.provideRepository(api).dashboardClients(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                }).subscribe(new Subscriber<DashboardClients>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view);
                    }

                    @Override
                    public void onNext(DashboardClients result) {

                        // When the movements are null, `onNext` pushes nothing, but `onCompleted`
                        // still switches the view to the success template, so whatever values were
                        // shown before stay on screen.
                        if (result.getDashboardClientsMovements() != null) {
                            DashboardClientsMovements dashboardClientsMovements = result.getDashboardClientsMovements();

                            // The creditors figures go to the view's creditors methods, which fill
                            // the panel titled clients.
                            view.showCreditorsAmountTotal(BigDecimalUtils.format(dashboardClientsMovements.getCreditorsAmountTotal()),
                                    CurrencyCodeEnums.NATIONAL);
                            view.showCreditorsAmountMax(BigDecimalUtils.format(dashboardClientsMovements.getCreditorsAmountMax()),
                                    CurrencyCodeEnums.NATIONAL);
                            view.showCreditorsAmountMin(BigDecimalUtils.format(dashboardClientsMovements.getCreditorsAmountMin()),
                                    CurrencyCodeEnums.NATIONAL);

                            // The getters spelled "Debitors" feed the view's debtors methods.
                            view.showDebtorsAmountTotal(BigDecimalUtils.format(dashboardClientsMovements.getDebitorsAmountTotal()),
                                    CurrencyCodeEnums.NATIONAL);
                            view.showDebtorsAmountMax(BigDecimalUtils.format(dashboardClientsMovements.getDebitorsAmountMax()),
                                    CurrencyCodeEnums.NATIONAL);
                            view.showDebtorsAmountMin(BigDecimalUtils.format(dashboardClientsMovements.getDebitorsAmountMin()),
                                    CurrencyCodeEnums.NATIONAL);

                            // The chart lists are passed on as they are, including null, which
                            // clears the matching pie chart.
                            view.showCreditorsChartDataList(dashboardClientsMovements.getCreditorsChartDataList());
                            view.showDebtorsChartDataList(dashboardClientsMovements.getDebitorsChartDataList());
                        }

                    }
                }));
    }

    public void onOpenFilterClick() {
        // The filter screen itself is opened by the view; when its parameters change,
        // `onFilterParamsChanged` reloads the data.
        view.openFilterActivity();
    }

    public void onFilterParamsChanged() {
        getBookkeeping();
    }
}
