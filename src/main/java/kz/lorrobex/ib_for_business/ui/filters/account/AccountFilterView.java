/*
 * Contract between the account filter presenter and fragment: shows restored text or picked dates
 * and the operation type, and reads back the current selections.
 */
package kz.lorrobex.ib_for_business.ui.filters.account;

import java.util.Date;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseView;

public interface AccountFilterView extends FilterBaseView {

    void showFrom (String date);
    void showTo (String date);
    void showType (String type);

    String getSelectedFrom();
    String getSelectedTo();
    String getSelectedType();

    void showFrom (Date date);
    void showTo (Date date);

    Date getSelectedFromDate();
    Date getSelectedToDate();
}
