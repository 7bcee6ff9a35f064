/*
 * Loads the dashboard conversions summary through the dashboard repository and turns status clicks
 * into list-screen requests. Start, retry and update all run the same request, and each click
 * handler passes one fixed state string to the view.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.currency_conversions;

import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardConversions;
import kz.lorrobex.ib_for_business.data.repository.dashboard.DashboardRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import rx.Subscriber;
import rx.functions.Action0;

public class DashboardConversionsPresenter extends BasePresenter{

    private DashboardConversionsView view;

    public DashboardConversionsPresenter(DashboardConversionsView view) {
        super(view);
        this.view = view;
    }

    public void init(){
        dashboardConversions();
    }

    /**
     * Retry and refresh repeat the same request as the first load; no state is kept between them.
     */
    public void tryUploadDataAgain() {
        dashboardConversions();
    }

    public void onUpdate() {
        dashboardConversions();
    }

    private void dashboardConversions(){
        // Progress shows on subscribe, the model goes to the view in onNext, success appears on
        // completion and errors go to handleError.
        addSubscription(
                DashboardRepositoryProvider.provideRepository(api)
                        .dashboardConversions()
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                view.showProgressTemplateView();
                            }
                        })
                        .subscribe(new Subscriber<DashboardConversions>() {
                            @Override
                            public void onCompleted() {
                                view.showSuccessTemplateView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e, view);
                            }

                            @Override
                            public void onNext(DashboardConversions dashboardConversions) {
                                // Only the display changes here; the presenter keeps no copy of
                                // the model.
                                view.showConversions(dashboardConversions);
                            }
                        }));
    }

    /**
     * Each of the four handlers sends a different constant, which the list screen receives as its
     * state argument.
     */
    public void onForSignClick() {
        view.openDashboardCurrencyConversionsListActivity("FOR_SIGN");
    }

    public void onWithErrorsClick() {
        view.openDashboardCurrencyConversionsListActivity("WITH_ERROR");
    }

    public void onInProcessingClick() {
        view.openDashboardCurrencyConversionsListActivity("IN_PROCESS");
    }

    public void onWriteOffClick() {
        view.openDashboardCurrencyConversionsListActivity("WRITE_OFF");
    }
}
