/*
 * Operations the fragment presenter calls to open date pickers, show chosen dates and apply the
 * filter.
 */
package kz.lorrobex.ib_for_business.ui.filters.graphs.fragment;

import java.util.Date;

public interface GraphsFilterFragmentView {

    void chooseDateFrom(Date initialDate, Date maxDate);

    void chooseDateTo(Date initialDate, Date minDate);

    void setDateFrom(Date date);

    void setDateTo(Date date);

    void applyFilter();
}
