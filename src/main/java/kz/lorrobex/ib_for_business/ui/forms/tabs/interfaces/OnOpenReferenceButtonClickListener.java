/*
 * Declares a click callback that identifies the pressed reference button by its parameter name.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces;

public interface OnOpenReferenceButtonClickListener {
    void onOpenReferenceButtonClick(String paramName);
}
