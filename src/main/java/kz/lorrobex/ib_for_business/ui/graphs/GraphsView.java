/*
 * Callbacks through which GraphsPresenter drives the graphs screen's refresh spinner and its three
 * charts.
 */
package kz.lorrobex.ib_for_business.ui.graphs;

public interface GraphsView {

    void showSwipeRefreshLayout();

    void hideSwipeRefreshLayout();

    void updateBookkeeping();

    void updateClients();

    void updateIncomesAndExpenses();
}
