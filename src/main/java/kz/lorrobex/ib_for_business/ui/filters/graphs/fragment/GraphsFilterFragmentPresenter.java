/*
 * Relays date clicks to the view's pickers and chosen dates back to the view's fields. It holds no
 * state beyond the view, and the bounds it is given are handed on unchanged.
 */
package kz.lorrobex.ib_for_business.ui.filters.graphs.fragment;

import java.util.Date;

public class GraphsFilterFragmentPresenter {

    private GraphsFilterFragmentView view;

    public GraphsFilterFragmentPresenter(GraphsFilterFragmentView view) {
        this.view = view;
    }

    public void onChooseDateFromClick(Date initialDate, Date maxDate) {
        view.chooseDateFrom(initialDate, maxDate);
    }

    public void onChooseDateToClick(Date initialDate, Date minDate) {
        view.chooseDateTo(initialDate, minDate);
    }

    public void onDateFromChosen(Date date) {
        view.setDateFrom(date);
    }

    public void onDateToChosen(Date date) {
        view.setDateTo(date);
    }
}
