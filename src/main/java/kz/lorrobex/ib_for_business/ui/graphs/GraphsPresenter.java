/*
 * Decides when the graphs screen reloads. Both a pull-to-refresh and a new intent lead to update,
 * which asks the view to refresh the three charts in a fixed order: bookkeeping, clients, then
 * incomes and expenses.
 */
package kz.lorrobex.ib_for_business.ui.graphs;

public class GraphsPresenter {

    private GraphsView view;




    // Constructors

    public GraphsPresenter(GraphsView view) {
        this.view = view;
    }




    // Base

    public void init() {

    }




    // Utils

    public void onRefresh() {
        // The shared spinner is hidden at once, before any chart is asked to update, rather than
        // after the updates finish.
        view.hideSwipeRefreshLayout();
        update();
    }

    public void onNewIntent() {
        update();
    }

    private void update() {
        view.updateBookkeeping();
        view.updateClients();
        view.updateIncomesAndExpenses();
    }
}
