/*
 * Checked exception that handleException turns into UnknownException before callers see it.
 */
package kz.lorrobex.ib_for_business.network.error_handler.exceptions;

public class UniversalApiErrorException extends Exception {
}
