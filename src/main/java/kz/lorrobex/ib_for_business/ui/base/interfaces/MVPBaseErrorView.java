/*
 * Declares the error contract that a view offers to code handling network errors: two getters for
 * fixed error texts, one handler for each exception type, and error dialog overloads. LoadingBase
 * implements it and routes each exception to a fail template, a version-error template, an error
 * dialog or a new SessionExceptionActivity. Callers pick the handler that matches the caught
 * exception and leave the presentation to the view.
 */
package kz.lorrobex.ib_for_business.ui.base.interfaces;

import androidx.annotation.StringRes;

import kz.lorrobex.ib_for_business.network.error_handler.exceptions.CertNotActivatedIdentificationException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.ConnectionTimeOutException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.FormErrorsException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.PhoneNotSetIdentificationException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.RuntimeErrorException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.SessionExpiredOrClosedException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.SessionOverriddenException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.UnknownException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.UserNotAuthorizedIdentificationException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.VersionErrorNeedUpdateException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.VersionErrorReengineeringException;

public interface MVPBaseErrorView {

    /*
     * Exceptions message
     */

    String getConnectionTimeOutExceptionMessage();

    /**
     * LoadingBase returns R.string.server_error here and passes it to the fail template from
     * handleUnknownException.
     */
    String getUnknownExceptionMessage();

    /*
     *  Exceptions handlers
     */

    void handleCertNotActivatedIdentificationException(CertNotActivatedIdentificationException exception);

    /**
     * In LoadingBase the exception is not read; the text shown comes from
     * getConnectionTimeOutExceptionMessage.
     */
    void handleConnectionTimeOutException(ConnectionTimeOutException exception);

    /**
     * LoadingBase shows exception.getUserMessage() for this type instead of getMessage().
     */
    void handleFormErrorsException(FormErrorsException exception);

    void handlePhoneNotSetIdentificationException(PhoneNotSetIdentificationException exception);

    void handleRuntimeErrorException(RuntimeErrorException exception);

    /**
     * LoadingBase leaves the screen for SessionExceptionActivity here and also in
     * handleSessionOverriddenException.
     */
    void handleSessionExpiredOrClosedException(SessionExpiredOrClosedException exception);

    void handleSessionOverriddenException(SessionOverriddenException exception);

    void handleUnknownException(UnknownException exception);

    void handleUserNotAuthorizedIdentificationException(UserNotAuthorizedIdentificationException exception);

    void handleVersionErrorNeedUpdateException(VersionErrorNeedUpdateException exception);

    void handleVersionErrorReengineeringException(VersionErrorReengineeringException exception);

    /*
     *  Exceptions view
     */

    //region Exceptions view
    void showErrorDialog(@StringRes int message);

    /**
     * The int overloads take string resource ids; in LoadingBase only the String overloads parse
     * the message as HTML.
     */
    void showErrorDialog(@StringRes int title, @StringRes int message);

    void showErrorDialog(String message);

    void showErrorDialog(String title, String message);
    //endregion
}
