package kz.lorrobex.ib_for_business.network.error_handler.exceptions;

/**
 * Thrown if server does not respond. Poor internet connection.
 */

public class ConnectionTimeOutException extends Exception {
}
