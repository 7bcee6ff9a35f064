/*
 * Base for presenters: the constructor reads the view's context once and takes from it the plain
 * and SSL API services, the SSL client and a PreferenceHelper, which subclasses use through
 * protected fields. Requests are added as subscriptions, and all of them are dropped in
 * onDestroyView. The static error methods run a Throwable through RetrofitErrorHandler and send
 * the typed exception it throws to the view's handlers, to an error dialog or back to the caller.
 */
package kz.lorrobex.ib_for_business.ui.base.presenter;

import android.content.Context;

import javax.net.ssl.SSLContext;

import kz.lorrobex.ib_for_business.data.preferences.PreferenceHelper;
import kz.lorrobex.ib_for_business.network.API;
import kz.lorrobex.ib_for_business.network.ServiceGenerator;
import kz.lorrobex.ib_for_business.network.ServiceGeneratorSsl;
import kz.lorrobex.ib_for_business.network.error_handler.RetrofitErrorHandler;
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
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

import okhttp3.OkHttpClient;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Gives presenters the APIs, the OkHttp client (with the client certificate and the session, for
 * the WebSocket) and the preferences; keeps their subscriptions until onDestroyView.
 */
public class BasePresenter {

    /**
     * api comes from ServiceGenerator and apiSsl from ServiceGeneratorSsl; only apiSsl and
     * okHttpClient are replaced by resetAndInitSSLSocketFactory.
     */
    protected API api;
    protected API apiSsl;
    protected OkHttpClient okHttpClient;
    protected PreferenceHelper preferenceHelper;

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * getAppContext is read here, so the view must already be able to give its context when the
     * presenter is built; for LoadingBaseFragment that means after it is attached.
     */
    public BasePresenter(MVPBaseView view) {
        Context context = view.getAppContext();
        api = ServiceGenerator.getInstance(context).createService(API.class);
        apiSsl = ServiceGeneratorSsl.getInstance(context).createService(API.class);
        okHttpClient = ServiceGeneratorSsl.getInstance(context).getOkHttpClient();
        preferenceHelper = new PreferenceHelper(context);
    }

    /**
     * A subscription not added here is not cancelled by onDestroyView.
     */
    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Unsubscribes everything added so far; the presenter can still add new subscriptions.
     */
    public void onDestroyView() {
        // This uses clear, not unsubscribe: after unsubscribe, a CompositeSubscription
        // unsubscribes anything added later at once, which would stop a presenter that loads again
        // after its view is recreated.
        subscriptions.clear();
    }

    /**
     * Rebuilds the SSL client with the socket factory of the given context, so apiSsl and
     * okHttpClient present the chosen certificate.
     */
    protected void resetAndInitSSLSocketFactory(MVPBaseView view, SSLContext sslContext) {
        ServiceGeneratorSsl serviceGeneratorSsl = ServiceGeneratorSsl.getInstance(view.getAppContext());
        serviceGeneratorSsl.setSslSocketFactory(sslContext.getSocketFactory());
        serviceGeneratorSsl.resetSslSocketFactory();
        // Both fields are fetched again after the reset; otherwise they would keep what this
        // presenter took in its constructor. Presenters built earlier keep their own fields.
        apiSsl = serviceGeneratorSsl.createService(API.class);
        okHttpClient = serviceGeneratorSsl.getOkHttpClient();
    }

    /**
     * Passes the error to the view's handler for its type; by default connection, runtime and
     * unknown errors go to the fail template.
     */
    public static void handleError(Throwable e, MVPBaseView view) {
        // The handlers run only when handleException throws; if it returns normally, the view is
        // left unchanged. An Exception of none of the caught or shared types is also dropped,
        // while an Error passes out.
        try {
            RetrofitErrorHandler.handleException(e);
        } catch (ConnectionTimeOutException exception) {
            view.handleConnectionTimeOutException(exception);
        } catch (RuntimeErrorException exception) {
            view.handleRuntimeErrorException(exception);
        } catch (UnknownException exception) {
            view.handleUnknownException(exception);
        } catch (Exception exception) {
            handleCommonException(exception, view);
        }
    }

    /**
     * Like handleError, but connection, runtime and unknown errors are shown in an error dialog and
     * the screen keeps its content.
     */
    public static void handleError2(Throwable e, MVPBaseView view) {
        // Example: a time-out during a next-page load shows a dialog with the view's time-out text
        // and calls no other view method, whereas handleError would send it to
        // handleConnectionTimeOutException.
        try {
            RetrofitErrorHandler.handleException(e);
        } catch (ConnectionTimeOutException exception) {
            view.showErrorDialog(view.getConnectionTimeOutExceptionMessage());
        } catch (RuntimeErrorException exception) {
            // The dialog shows the exception's own message here, not a text from the view.
            view.showErrorDialog(exception.getMessage());
        } catch (UnknownException exception) {
            view.showErrorDialog(view.getUnknownExceptionMessage());
        } catch (Exception exception) {
            handleCommonException(exception, view);
        }
    }

    /**
     * Session and version errors go to the view; every other error is thrown back with the text to
     * show, so the caller can show it in its own error view.
     */
    public static void handleErrorDoNothing(Throwable e, MVPBaseView view) throws Exception {
        // Exceptions not caught below, such as RuntimeErrorException or the identification
        // exceptions, pass to the caller unchanged.
        try {
            RetrofitErrorHandler.handleException(e);
        } catch (SessionExpiredOrClosedException exception) {
            view.handleSessionExpiredOrClosedException(exception);
        } catch (SessionOverriddenException exception) {
            view.handleSessionOverriddenException(exception);
        } catch (VersionErrorNeedUpdateException exception) {
            view.handleVersionErrorNeedUpdateException(exception);
        } catch (VersionErrorReengineeringException exception) {
            view.handleVersionErrorReengineeringException(exception);
        } catch (ConnectionTimeOutException exception) {
            // Example: a ConnectionTimeOutException becomes an Exception whose message is the
            // view's time-out text and whose cause is the original, so the caller can read
            // getMessage for its own error view.
            throw new Exception(view.getConnectionTimeOutExceptionMessage(), exception);
        } catch (UnknownException exception) {
            throw new Exception(view.getUnknownExceptionMessage(), exception);
        } catch (FormErrorsException exception) {
            // Form errors are thrown with their user message instead of going to
            // handleFormErrorsException as in handleError.
            throw new Exception(exception.getUserMessage(), exception);
        }
    }

    /**
     * The errors handled the same way by handleError and handleError2.
     */
    private static void handleCommonException(Exception exception, MVPBaseView view) {
        // Only one branch runs for each exception; a type outside this list reaches no handler.
        if (exception instanceof SessionExpiredOrClosedException) {
            view.handleSessionExpiredOrClosedException((SessionExpiredOrClosedException) exception);
        } else if (exception instanceof SessionOverriddenException) {
            view.handleSessionOverriddenException((SessionOverriddenException) exception);
        } else if (exception instanceof VersionErrorNeedUpdateException) {
            view.handleVersionErrorNeedUpdateException((VersionErrorNeedUpdateException) exception);
        } else if (exception instanceof VersionErrorReengineeringException) {
            view.handleVersionErrorReengineeringException((VersionErrorReengineeringException) exception);
        } else if (exception instanceof UserNotAuthorizedIdentificationException) {
            view.handleUserNotAuthorizedIdentificationException((UserNotAuthorizedIdentificationException) exception);
        } else if (exception instanceof CertNotActivatedIdentificationException) {
            view.handleCertNotActivatedIdentificationException((CertNotActivatedIdentificationException) exception);
        } else if (exception instanceof PhoneNotSetIdentificationException) {
            view.handlePhoneNotSetIdentificationException((PhoneNotSetIdentificationException) exception);
        } else if (exception instanceof FormErrorsException) {
            view.handleFormErrorsException((FormErrorsException) exception);
        }
    }
}
