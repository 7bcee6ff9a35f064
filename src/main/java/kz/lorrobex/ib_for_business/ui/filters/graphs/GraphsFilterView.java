/*
 * Callback the presenter uses to ask its screen to apply the filter.
 */
package kz.lorrobex.ib_for_business.ui.filters.graphs;

public interface GraphsFilterView {

    void applyFilter();
}
