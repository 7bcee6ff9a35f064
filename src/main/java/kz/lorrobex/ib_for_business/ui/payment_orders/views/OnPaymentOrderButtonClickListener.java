/*
 * Callback set with one method per action button of the payment order menu, invoked by
 * PaymentOrderButtonsView after a tap.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.views;

public interface OnPaymentOrderButtonClickListener {

    void onNewButtonClick();

    void onNewFromTemplateButtonClick();

    void onImportButtonClick();

    void onMoveToArchiveButtonClick();

    void onSaveAsButtonClick();

    void onSignSendListButtonClick();

    void onSignListButtonClick();

    void onDeleteListButtonClick();

}
