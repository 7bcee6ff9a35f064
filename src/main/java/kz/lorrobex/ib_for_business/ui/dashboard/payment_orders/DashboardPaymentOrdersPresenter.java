/*
 * Loads the payment-order summary for the dashboard and turns tile clicks into status codes for
 * the order list screen. init, tryUploadDataAgain and onUpdate all run the same load. That load
 * shows the progress template on subscribe and hands each summary it receives to the view. It then
 * switches to the success template on completion, or calls handleError on failure. The
 * Subscription from every load is given to addSubscription from the base presenter.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.payment_orders;

import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardPaymentOrders;
import kz.lorrobex.ib_for_business.data.repository.dashboard.DashboardRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class DashboardPaymentOrdersPresenter extends BasePresenter {
    private DashboardPaymentOrdersView view;

    public DashboardPaymentOrdersPresenter(DashboardPaymentOrdersView view) {
        super(view);
        this.view = view;
    }

    public void init() {
        dashboardPaymentOrders();
    }

    public void tryUploadDataAgain() {
        dashboardPaymentOrders();
    }

    public void onUpdate() {
        dashboardPaymentOrders();
    }
    
    /**
     * By the Rx contract onNext arrives before onCompleted, so the card is filled before the
     * success template is shown. After onError, onCompleted is not called, so the success template
     * never appears for a failed load.
     */
    private void dashboardPaymentOrders() {
        Subscription subscription = DashboardRepositoryProvider.provideRepository(api)
                .dashboardPaymentOrders()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs at subscription time, before any result, so the progress template
                        // is up while the request is in flight.
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<DashboardPaymentOrders>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, view);
                    }

                    @Override
                    public void onNext(DashboardPaymentOrders dashboardPaymentOrders) {
                        view.showPaymentOrders(dashboardPaymentOrders);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Each tile maps to a fixed status string, which is passed unchanged to the view and from
     * there to PaymentOrdersActivity. Note that "WITH_ERROR" and "IN_PROCESS" do not match the
     * method names word for word.
     */
    public void onForSignClick() {
        view.openDashboardPaymentOrdersListActivity("FOR_SIGN");
    }

    public void onWithErrorsClick() {
        view.openDashboardPaymentOrdersListActivity("WITH_ERROR");
    }

    public void onInProcessingClick() {
        view.openDashboardPaymentOrdersListActivity("IN_PROCESS");
    }

    public void onWriteOffClick() {
        view.openDashboardPaymentOrdersListActivity("WRITE_OFF");
    }
}
