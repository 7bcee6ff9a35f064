/*
 * Contract between PaymentOrdersFilterPresenter and the filter screen. Show methods put values
 * into each of the fifteen fields, getSelected and getEntered methods read them back as strings,
 * and the Date methods carry the range bounds for the date choosers.
 */
package kz.lorrobex.ib_for_business.ui.filters.payment_orders;

import java.util.Date;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseView;

public interface PaymentOrdersFilterView extends FilterBaseView {
    void showFrom(String date);

    void showTo(String date);

    void showArchive(String code);

    void showOwner(String code);

    void showDtCode(String code);

    void showCurrencyFilter(String code);

    void showStatusCode(String code);

    void showSenderIban(String value);

    void showReceiverName(String value);

    void showReceiverBin(String value);

    void showReceiverIban(String value);

    void showDocNum(String value);

    void showAmountFrom(String value);

    void showAmountTo(String value);

    void showUrgent(String value);

    /**
     * Callers test these results with isEmpty, so implementations must return an empty string
     * rather than null for an unset field.
     */
    String getSelectedFrom();

    String getSelectedTo();

    String getSelectedArchive();

    String getSelectedOwner();

    String getSelectedDtCode();

    String getSelectedCurrencyFilter();

    String getSelectedStatusCode();

    String getSelectedUrgent();

    String getEnteredSenderIban();

    String getEnteredReceiverName();

    String getEnteredReceiverBin();

    String getEnteredReceiverIban();

    String getEnteredDocNum();

    String getEnteredAmountFrom();

    String getEnteredAmountTo();

    Date getSelectedFromDate();

    Date getSelectedToDate();

    /**
     * The presenter passes the previous value first and the other bound of the range second.
     */
    @Override
    void chooseDateFrom(Date date, Date date2);

    @Override
    void chooseDateTo(Date date, Date date2);

    void showFrom(Date date);

    void showTo(Date date);
}
