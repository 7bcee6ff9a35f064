/*
 * Declares a no-argument callback for signalling that a fragment's view was created.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces;

public interface OnFragmentViewCreatedListener {
    void onFragmentViewCreated();
}
