/*
 * Lets a screen take on the whole loading and error surface of MVPBaseView by supplying one
 * LoadingBase. The static layOver builds that object once by adding four hidden template views
 * over the content inside a FrameLayout. Every default method then forwards to getLoadingBase()
 * and adds no logic of its own. Presenters call these methods, directly or through BasePresenter's
 * error handlers, and LoadingBase decides what is shown. layOver must run before any default
 * method is used.
 */
package kz.lorrobex.ib_for_business.ui.base.loading;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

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
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;
import kz.lorrobex.ib_for_business.ui.base.loading.views.TemplateFailView;
import kz.lorrobex.ib_for_business.ui.base.loading.views.TemplateProgressView;
import kz.lorrobex.ib_for_business.ui.base.loading.views.TemplateVersionErrorNeedUpdateView;
import kz.lorrobex.ib_for_business.ui.base.loading.views.TemplateVersionErrorReengineeringView;

/**
 * What LoadingBaseFragment and LoadingBaseActivity share: the progress, fail and version-error
 * views laid over the screen's content, and every MVPBaseView call handed to the LoadingBase built
 * over them.
 */
public interface LoadingBaseView extends MVPBaseView {

    /**
     * Every default method dereferences this result, so it must be non-null before the first call;
     * LoadingBaseFragment assigns its field in onCreateView and returns null before that.
     */
    LoadingBase getLoadingBase();

    /**
     * Adds the four template views, hidden, to vgLoading, which already holds the content view
     * vSuccess, and builds the LoadingBase over them. The fail view's button calls onTryAgain.
     */
    static LoadingBase layOver(Context context, MVPBaseView view, FrameLayout vgLoading, View vSuccess,
                               View.OnClickListener onTryAgain) {
        TemplateFailView vFail = new TemplateFailView(context);
        // The retry listener is set while the fail view is built, so the button works from the
        // first time the view is shown.
        vFail.setOnTryAgainClickListener(onTryAgain);
        TemplateProgressView vProgress = new TemplateProgressView(context);
        TemplateVersionErrorReengineeringView vVersionErrorReengineering = new TemplateVersionErrorReengineeringView(context);
        TemplateVersionErrorNeedUpdateView vVersionErrorNeedUpdate = new TemplateVersionErrorNeedUpdateView(context);

        // In a FrameLayout, children added later draw above earlier ones, so every template lies
        // over vSuccess, which the caller added first; if two were visible together, the
        // need-update view would be on top. All start GONE, so the content shows until a state
        // method runs.
        for (View templateView : new View[]{vFail, vProgress, vVersionErrorReengineering, vVersionErrorNeedUpdate}) {
            templateView.setVisibility(View.GONE);
            // MATCH_PARENT in both directions makes each template cover the whole frame, whatever
            // size the content takes.
            vgLoading.addView(templateView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Each call returns a new LoadingBase that holds these same view objects; the caller keeps
        // it and returns it from getLoadingBase.
        return new LoadingBase(context,
                view,
                vSuccess,
                vFail,
                vProgress,
                vVersionErrorReengineering,
                vVersionErrorNeedUpdate);
    }

    /**
     * From here on, each default method only forwards to getLoadingBase(); an implementer can
     * override one to change that behaviour for its own screen while the rest stay shared.
     */
    default void showProgressTemplateView() {
        getLoadingBase().showProgressTemplateView();
    }

    default void showProgressTemplateView(String message) {
        getLoadingBase().showProgressTemplateView(message);
    }

    default void showSuccessTemplateView() {
        getLoadingBase().showSuccessTemplateView();
    }

    default void showFailTemplateView() {
        getLoadingBase().showFailTemplateView();
    }

    default void showFailTemplateView(String message) {
        getLoadingBase().showFailTemplateView(message);
    }

    default void showVersionErrorNeedUpdateView(String message) {
        getLoadingBase().showVersionErrorNeedUpdateView(message);
    }

    default void showVersionErrorReengineeringView(String message) {
        getLoadingBase().showVersionErrorReengineeringView(message);
    }

    default void showProgressDialog() {
        getLoadingBase().showProgressDialog();
    }

    default void showProgressDialog(String message) {
        getLoadingBase().showProgressDialog(message);
    }

    default void dismissProgressDialog() {
        getLoadingBase().dismissProgressDialog();
    }

    /**
     * These texts are what BasePresenter.handleError2 puts in its error dialog and what
     * handleErrorDoNothing wraps into the Exception it throws for a time-out or an unknown error.
     */
    default String getConnectionTimeOutExceptionMessage() {
        return getLoadingBase().getConnectionTimeOutExceptionMessage();
    }

    default String getUnknownExceptionMessage() {
        return getLoadingBase().getUnknownExceptionMessage();
    }

    /**
     * The handle* methods are the targets of BasePresenter.handleError, handleError2 and
     * handleErrorDoNothing, one per exception type.
     */
    default void handleCertNotActivatedIdentificationException(CertNotActivatedIdentificationException exception) {
        getLoadingBase().handleCertNotActivatedIdentificationException(exception);
    }

    /**
     * handleError sends a time-out here, while handleError2 shows a dialog instead and never calls
     * this.
     */
    default void handleConnectionTimeOutException(ConnectionTimeOutException exception) {
        getLoadingBase().handleConnectionTimeOutException(exception);
    }

    default void handleFormErrorsException(FormErrorsException exception) {
        getLoadingBase().handleFormErrorsException(exception);
    }

    default void handlePhoneNotSetIdentificationException(PhoneNotSetIdentificationException exception) {
        getLoadingBase().handlePhoneNotSetIdentificationException(exception);
    }

    default void handleRuntimeErrorException(RuntimeErrorException exception) {
        getLoadingBase().handleRuntimeErrorException(exception);
    }

    default void handleSessionExpiredOrClosedException(SessionExpiredOrClosedException exception) {
        getLoadingBase().handleSessionExpiredOrClosedException(exception);
    }

    default void handleSessionOverriddenException(SessionOverriddenException exception) {
        getLoadingBase().handleSessionOverriddenException(exception);
    }

    default void handleUnknownException(UnknownException exception) {
        getLoadingBase().handleUnknownException(exception);
    }

    default void handleUserNotAuthorizedIdentificationException(UserNotAuthorizedIdentificationException exception) {
        getLoadingBase().handleUserNotAuthorizedIdentificationException(exception);
    }

    /**
     * Version errors reach these two handlers from all three BasePresenter error methods.
     */
    default void handleVersionErrorNeedUpdateException(VersionErrorNeedUpdateException exception) {
        getLoadingBase().handleVersionErrorNeedUpdateException(exception);
    }

    default void handleVersionErrorReengineeringException(VersionErrorReengineeringException exception) {
        getLoadingBase().handleVersionErrorReengineeringException(exception);
    }

    /**
     * The int overloads take string resource ids and the String overloads take ready text;
     * handleError2 uses the single-String form.
     */
    default void showErrorDialog(@StringRes int message) {
        getLoadingBase().showErrorDialog(message);
    }

    default void showErrorDialog(@StringRes int title, @StringRes int message) {
        getLoadingBase().showErrorDialog(title, message);
    }

    default void showErrorDialog(String message) {
        getLoadingBase().showErrorDialog(message);
    }

    default void showErrorDialog(String title, String message) {
        getLoadingBase().showErrorDialog(title, message);
    }
}
