/*
 * Callbacks for the popup's action items; each receives the reference of the document the popup
 * was built for, as returned by the popup's getReference.
 */
package kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.base;

public interface OnDirectiveActionsItemClickListener {

    void onSignClick(String reference);

    void onSendClick(String reference);

    void onDeleteClick(String reference);

    void onSaveAsPdfClick(String reference);

    void onSaveAsExcelClick(String reference);

    void onStatusChronologyClick(String reference);

    void onMoveToArchiveClick(String reference);

    void onTakeFromArchiveClick(String reference);

    void onRemoveSignatureClick(String reference);

    void onCopyPOClick(String reference);

    void onResetPasswordClick(String reference);

}
