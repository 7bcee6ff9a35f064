/*
 * Declares a single no-argument callback signalling that the RoAssign value changed.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces;

public interface OnRoAssignChangedListener {
    void onRoAssignChanged();
}
