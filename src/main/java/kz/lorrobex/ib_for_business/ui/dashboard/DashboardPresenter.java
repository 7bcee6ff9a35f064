/*
 * Turns dashboard events into view calls. A pull-to-refresh hides the spinner at once, and both it
 * and a new intent ask each of the four sections to update, in a fixed order: accounts, payment
 * orders, conversions, exchange rates.
 */
package kz.lorrobex.ib_for_business.ui.dashboard;

public class DashboardPresenter {

    private DashboardView view;

    public DashboardPresenter(DashboardView view) {
        this.view = view;
    }

    public void init() {

    }

    public void onSwipeRefresh() {
        // The spinner is hidden before the sections update, so it does not wait for any section's
        // reload to finish.
        view.hideSwipeRefreshLayout();
        update();
    }

    public void onNewIntent() {
        update();
    }

    private void update() {
        view.updateAccounts();
        view.updatePaymentOrders();
        view.updateConversions();
        view.updateExchangeRates();
    }

    /**
     * Four callbacks for clicks on dashboard operation categories.
     */
    public interface OnDashboardOperationsClickListener {

        void onInProcessingClick();

        void onForSignClick();

        void onWithErrorsClick();

        void onWriteOffClick();
    }
}
