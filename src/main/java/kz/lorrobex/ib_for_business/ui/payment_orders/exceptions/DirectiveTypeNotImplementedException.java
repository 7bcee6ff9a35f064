/*
 * Checked exception with no message, thrown when a directive type code has no form in the app.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.exceptions;

public class DirectiveTypeNotImplementedException extends Exception {
}
