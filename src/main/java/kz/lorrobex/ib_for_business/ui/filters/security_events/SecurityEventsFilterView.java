/*
 * Contract between the presenter and the fragment. String getters report the fields as they will
 * appear in the params map, with "" for unset. The show* methods restore values, and the Date
 * pairs serve the date pickers.
 */
package kz.lorrobex.ib_for_business.ui.filters.security_events;

import java.util.Date;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseView;

public interface SecurityEventsFilterView extends FilterBaseView {

    String getSelectedFrom();
    String getSelectedTo();
    String getEnteredIp();
    String getSelectedSecurityLogEvent();
    String getSelectedStatus();
    String getSelectedSessionStatus();
    Date getSelectedFromDate();
    Date getSelectedToDate();

    void showFrom(String value);
    void showTo(String value);
    void showIp(String value);
    void showSecurityLogEvent(String value);
    void showStatus(String value);
    void showSessionStatus(String value);
    /**
     * Date overloads beside the String ones let picker results skip parsing through the date
     * pattern.
     */
    void showFrom(Date value);
    void showTo(Date value);

    @Override
    void chooseDateFrom(Date selectedDate, Date lastSelectedDate);

    @Override
    void chooseDateTo(Date selectedDate, Date lastSelectedDate);
}
