/*
 * Holds the server error codes that RetrofitErrorHandler compares, by exact String equality, with
 * the errorCode parsed from an error body. Each constant selects one checked exception, and any
 * other code falls to the handler's default branch.
 */
package kz.lorrobex.ib_for_business.network.error_handler;

/**
 * Contains codes of core app exceptions
 */

public class RuntimeErrorCodes {
    public static final String SESSION_EXPIRED_OR_CLOSED = "session_expired_or_closed";
    public static final String SESSION_OVERRIDEN = "session_overriden";
    public static final String FRONTENDEXCEPTION_VERSION_ERROR_NEED_UPDATE = "frontendexception_version_error_need_update";
    public static final String FRONTENDEXCEPTION_VERSION_ERROR_REENGINEERING = "frontendexception_version_error_reengineering";
    public static final String IDENTIFICATIONEXCEPTION_USER_NOT_AUTHORIZED = "identificationexception_user_not_authorized";
    public static final String IDENTIFICATIONEXCEPTION_CERT_NOT_ACTIVATED = "identificationexception_cert_not_activated";
    public static final String IDENTIFICATIONEXCEPTION_PHONE_NOT_SET = "identificationexception_phone_not_set";
    /**
     * Only this code makes the handler also pass along the parsed form errors map.
     */
    public static final String FORMERRORSEXCEPTION_FORM_ERRORS = "formerrorsexception_form_errors";
}
