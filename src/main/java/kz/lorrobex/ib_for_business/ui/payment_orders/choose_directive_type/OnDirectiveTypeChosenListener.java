/*
 * A callback that receives the value code of the directive type the user tapped.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type;

public interface OnDirectiveTypeChosenListener {
    void onDirectiveTypeChosen(String directiveType);
}
