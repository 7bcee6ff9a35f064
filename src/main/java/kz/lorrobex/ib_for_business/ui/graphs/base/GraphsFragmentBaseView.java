/*
 * Defines the view contract for a chart fragment. It can open the filter screen and can read and
 * write its filter state, with the dates read back as formatted strings but set as Date objects.
 */
package kz.lorrobex.ib_for_business.ui.graphs.base;

import java.util.Date;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface GraphsFragmentBaseView extends MVPBaseView {

    void openFilterActivity();

    String getDateFrom();

    String getDateTo();

    String getCurrencyCode();

    int getYear();

    void setDateFrom(Date date);

    void setDateTo(Date date);

    void setCurrencyCode(String currencyCode);

    void setYear(int year);
}
