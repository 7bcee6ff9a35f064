/*
 * Turns a Throwable from a Retrofit call into one of the app's checked exceptions, so callers can
 * catch each kind of failure on its own. handleException sorts by type. An HTTP error goes to
 * handleHttpException, which reads the response's error body, parses it with Gson into
 * UniversalApiError and switches on its error code. An IOException becomes
 * ConnectionTimeOutException, and anything else becomes UnknownException. The exception classes
 * themselves hold no logic beyond the message or data passed in here.
 */
package kz.lorrobex.ib_for_business.network.error_handler;

import java.io.IOException;

import kz.lorrobex.ib_for_business.data.models.error.UniversalApiError;
import kz.lorrobex.ib_for_business.network.GsonProvider;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.CertNotActivatedIdentificationException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.ConnectionTimeOutException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.FormErrorsException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.PhoneNotSetIdentificationException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.RuntimeErrorException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.SessionExpiredOrClosedException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.SessionOverriddenException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.UniversalApiErrorException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.UnknownException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.UserNotAuthorizedIdentificationException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.VersionErrorNeedUpdateException;
import kz.lorrobex.ib_for_business.network.error_handler.exceptions.VersionErrorReengineeringException;
import kz.lorrobex.ib_for_business.utils.StringUtils;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * Handles any error from API
 */

public class RetrofitErrorHandler {

    /**
     * Every path ends in a throw, because handleHttpException always throws, so a call always
     * converts the Throwable into one of the declared checked exceptions.
     */
    public static void handleException(Throwable throwable) throws SessionExpiredOrClosedException, SessionOverriddenException, VersionErrorNeedUpdateException, VersionErrorReengineeringException, RuntimeErrorException, UnknownException, ConnectionTimeOutException, UserNotAuthorizedIdentificationException, PhoneNotSetIdentificationException, CertNotActivatedIdentificationException, FormErrorsException {
        if (throwable instanceof HttpException) {
            try {
                handleHttpException(throwable);
                return;
            } catch (UniversalApiErrorException e) {
                // UniversalApiErrorException is turned into UnknownException here, so it never
                // reaches callers, and that is why this method does not declare it.
                throw new UnknownException();
            }
        }
        else if (throwable instanceof IOException) {
            // Any IOException maps to this exception, not only a timeout.
            throw new ConnectionTimeOutException();
        }
        // Anything that is neither an HTTP error nor an IOException becomes UnknownException, for
        // example a plain RuntimeException.
        throw new UnknownException();
    }

    private static void handleHttpException(Throwable httpException) throws SessionExpiredOrClosedException, SessionOverriddenException, VersionErrorNeedUpdateException, VersionErrorReengineeringException, RuntimeErrorException, UnknownException, CertNotActivatedIdentificationException, PhoneNotSetIdentificationException, UserNotAuthorizedIdentificationException, FormErrorsException, UniversalApiErrorException {
        // response() holds the HTTP response behind the error status; when it is null, parsing is
        // skipped and the method falls through to UnknownException.
        Response responseBody = ((HttpException) httpException).response();
        if (responseBody != null) {
            UniversalApiError error;
            try {
                error = parseError(responseBody);
            } catch (Exception e) {
                // Any parse failure is logged and reported as UnknownException rather than as a
                // server error: malformed JSON, an IOException while reading, or a
                // NullPointerException from a missing error body.
                e.printStackTrace();
                throw new UnknownException();
            }
            // Gson yields null for an empty body, so an empty error body also ends in
            // UnknownException.
            if (error != null) {
                String runtimeErrorCode = error.getErrorCode();
                String userMessage = StringUtils.replaceNull(error.getUserMessage());
                // Codes are matched exactly and case-sensitively against RuntimeErrorCodes.
                // Switching on a null String would throw NullPointerException, so the code passes
                // through StringUtils.replaceNull first. Example: the code
                // "session_expired_or_closed" selects SessionExpiredOrClosedException, which
                // carries the body's userMessage.
                switch (StringUtils.replaceNull(runtimeErrorCode)) {
                    case RuntimeErrorCodes.SESSION_EXPIRED_OR_CLOSED: {
                        throw new SessionExpiredOrClosedException(userMessage);
                    }
                    case RuntimeErrorCodes.SESSION_OVERRIDEN : {
                        throw new SessionOverriddenException(userMessage);
                    }
                    case RuntimeErrorCodes.FRONTENDEXCEPTION_VERSION_ERROR_NEED_UPDATE : {
                        throw new VersionErrorNeedUpdateException(userMessage);
                    }
                    case RuntimeErrorCodes.FRONTENDEXCEPTION_VERSION_ERROR_REENGINEERING : {
                        throw new VersionErrorReengineeringException(userMessage);
                    }
                    case RuntimeErrorCodes.IDENTIFICATIONEXCEPTION_USER_NOT_AUTHORIZED : {
                        throw new UserNotAuthorizedIdentificationException(userMessage);
                    }
                    case RuntimeErrorCodes.IDENTIFICATIONEXCEPTION_CERT_NOT_ACTIVATED : {
                        throw new CertNotActivatedIdentificationException(userMessage);
                    }
                    case RuntimeErrorCodes.IDENTIFICATIONEXCEPTION_PHONE_NOT_SET : {
                        throw new PhoneNotSetIdentificationException(userMessage);
                    }
                    case RuntimeErrorCodes.FORMERRORSEXCEPTION_FORM_ERRORS : {
                        // Only this branch passes extra data: the field-to-messages map exactly as
                        // parsed from the body.
                        throw new FormErrorsException(userMessage, error.getFormErrors());
                    }
                    default: {
                        // Any other code, including one the app has no constant for, becomes a
                        // generic RuntimeErrorException that carries the server's user message.
                        throw new RuntimeErrorException(userMessage);
                    }
                }
            }
        }
        throw new UnknownException();
    }

    private static UniversalApiError parseError(Response<?> response) throws IOException {
        // string() reads the whole error body into memory and consumes it, so the same body cannot
        // be read again afterwards.
        return GsonProvider.gson.fromJson(response.errorBody().string(), UniversalApiError.class);
    }
}
