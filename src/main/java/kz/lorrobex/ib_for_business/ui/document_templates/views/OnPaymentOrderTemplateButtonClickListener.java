/*
 * Callback contract for the new-template and delete-list action buttons.
 */
package kz.lorrobex.ib_for_business.ui.document_templates.views;

public interface OnPaymentOrderTemplateButtonClickListener {
    void onNewButtonClick();

    void onDeleteListButtonClick();
}
