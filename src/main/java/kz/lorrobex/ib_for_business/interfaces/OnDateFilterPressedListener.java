/*
 * Callback for a date filter press, passing a press type and a long date.
 */
package kz.lorrobex.ib_for_business.interfaces;

public interface OnDateFilterPressedListener {
    public void onDatePressed(String datePressType, long date);
}
