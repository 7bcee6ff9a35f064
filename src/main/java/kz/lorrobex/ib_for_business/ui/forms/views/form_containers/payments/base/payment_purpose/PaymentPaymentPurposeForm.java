/*
 * Declares the calls that show or hide a payment-purpose form's urgent switch and its note.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_purpose;

public interface PaymentPaymentPurposeForm {

    void showOrHideUrgentView(String date);

    void showOrHideUrgentNoteView(String value);

    void showUrgentView();

    void hideUrgentView();
}
