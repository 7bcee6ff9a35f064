/*
 * Forwards the apply menu click to the view, which in the activity asks the fragment to build and
 * return the filter.
 */
package kz.lorrobex.ib_for_business.ui.filters.graphs;

public class GraphsFilterPresenter {

    private GraphsFilterView view;

    public GraphsFilterPresenter(GraphsFilterView view) {
        this.view = view;
    }

    public void onMenuItemApplyFilterClick() {
        view.applyFilter();
    }
}
