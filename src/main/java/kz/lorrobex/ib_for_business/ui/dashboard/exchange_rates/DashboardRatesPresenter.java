/*
 * Fetches the dashboard exchange rates through the dashboard repository and passes them to
 * DashboardRatesView. Start, retry and update run the same request and keep no state between runs.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.exchange_rates;

import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardRates;
import kz.lorrobex.ib_for_business.data.repository.dashboard.DashboardRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import rx.Subscriber;
import rx.functions.Action0;

public class DashboardRatesPresenter extends BasePresenter{

    private DashboardRatesView view;

    public DashboardRatesPresenter(DashboardRatesView view) {
        super(view);
        this.view = view;
    }

    public void init(){
        dashboardRates();
    }

    public void tryUploadDataAgain() {
        dashboardRates();
    }

    /**
     * A refresh repeats the full request rather than reusing the rates already shown.
     */
    public void onUpdate() {
        dashboardRates();
    }

    private void dashboardRates(){
        // The view shows progress when the request is subscribed, gets the rates in onNext, shows
        // success on completion, and any error goes to handleError.
        addSubscription(
                DashboardRepositoryProvider.provideRepository(api)
                        .dashboardRates()
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                view.showProgressTemplateView();
                            }
                        })
                        .subscribe(new Subscriber<DashboardRates>() {
                            @Override
                            public void onCompleted() {
                                view.showSuccessTemplateView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e, view);
                            }

                            @Override
                            public void onNext(DashboardRates rates) {
                                // The model goes to the view as received; nothing is kept here.
                                view.showExchangeRates(rates);
                            }
                        }));
    }
}
