/*
 * Conversions filter screen contract: each show method fills one field from a saved string, each
 * getSelected or getEntered method returns one field's current text, and the Date pair exchanges
 * values with the date pickers.
 */
package kz.lorrobex.ib_for_business.ui.filters.conversions;

import java.util.Date;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseView;

public interface ConversionsFilterView extends FilterBaseView {

    /**
     * Each takes the string saved under the matching key of the params map.
     */
    void showFrom(String value);
    void showTo(String value);
    void showOwner(String value);
    void showCurrencyCodeFrom(String value);
    void showCurrencyCodeTo(String value);
    void showStatusCode(String value);
    void showDocNum(String value);
    void showIbanFrom(String value);
    void showIbanTo(String value);
    void showAmountSentFrom(String value);
    void showAmountSentTo(String value);
    void showAmountReceivedFrom(String value);
    void showAmountReceivedTo(String value);
    void showRate(String value);

    /**
     * Return the current text of spinners and date fields; the presenter drops empty results.
     */
    String getSelectedFrom();
    String getSelectedTo();
    String getSelectedOwner();
    String getSelectedCurrencyCodeFrom();
    String getSelectedCurrencyCodeTo();
    String getSelectedStatusCode();

    String getEnteredDocNum();
    String getEnteredIbanFrom();
    String getEnteredIbanTo();
    String getEnteredAmountSentFrom();
    String getEnteredAmountSentTo();
    String getEnteredAmountReceivedFrom();
    String getEnteredAmountReceivedTo();
    String getEnteredRate();

    /**
     * Used as bounds for the opposite date picker.
     */
    Date getSelectedFromDate();
    Date getSelectedToDate();

    /**
     * Take picker results rather than saved strings.
     */
    void showFrom(Date date);
    void showTo(Date date);
}
