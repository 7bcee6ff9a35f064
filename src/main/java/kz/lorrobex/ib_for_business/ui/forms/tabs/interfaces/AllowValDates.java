/*
 * Declares a single callback that receives a date as a string.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces;

public interface AllowValDates {
    void setAllowValDates(String date);
}
