/*
 * Implements the whole view contract for one screen by switching among five template views and by
 * showing dialogs through the given context. Each show*TemplateView or version-error method makes
 * exactly one of the five views visible and hides the other four, so after any of these calls the
 * screen is in a single progress, success, fail or version-error state. The exception handlers map
 * each error type onto one of these states, onto an error dialog, or onto
 * SessionExceptionActivity. Every string, dialog and activity start goes through the context
 * passed to the constructor.
 */
package kz.lorrobex.ib_for_business.ui.base.loading;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import kz.lorrobex.ib_for_business.R;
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
import kz.lorrobex.ib_for_business.ui.runtime_error.SessionExceptionActivity;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class LoadingBase implements MVPBaseView {

    private MVPBaseView view;
    /**
     * Used for every dialog, string lookup and activity start here, so it must be a context that
     * can host dialog windows, such as an Activity.
     */
    private Context context;

    /**
     * Kept so that repeated show calls can see a dialog already on screen and skip creating
     * another one.
     */
    private ProgressDialog progressDialog;

    private TemplateProgressView vProgress;
    private View vSuccess;
    private TemplateFailView vFail;
    private TemplateVersionErrorReengineeringView vVersionErrorReengineering;
    private TemplateVersionErrorNeedUpdateView vVersionErrorNeedUpdate;

    /**
     * Every template view must be non-null, because each show method calls all five visibility
     * setters and the fail and version-error setters dereference the success view as well.
     */
    public LoadingBase(Context context,
                       MVPBaseView view,
                       View successView,
                       TemplateFailView failView,
                       TemplateProgressView progressView,
                       TemplateVersionErrorReengineeringView versionErrorReengineering,
                       TemplateVersionErrorNeedUpdateView versionErrorNeedUpdate) {
        this.context = context;
        this.view = view;
        this.vSuccess = successView;
        this.vFail = failView;
        this.vProgress = progressView;
        this.vVersionErrorReengineering = versionErrorReengineering;
        this.vVersionErrorNeedUpdate = versionErrorNeedUpdate;
    }

    @Override
    public void showProgressTemplateView() {
        // No message is given, so any text left from an earlier call is hidden rather than shown
        // again.
        vProgress.hideMessageView();
        setSuccessVisibility(false);
        setFailVisibility(false);
        setVersionErrorNeedUpdateVisibility(false);
        setVersionErrorReengineeringVisibility(false);
        setProgressVisibility(true);
    }

    @Override
    public void showProgressTemplateView(String message) {
        // A null message hides the text line; any non-null message shows it.
        if (message != null) {
            vProgress.showMessageView();
            vProgress.setMessage(message);
        } else {
            vProgress.hideMessageView();
        }
        setSuccessVisibility(false);
        setFailVisibility(false);
        setVersionErrorNeedUpdateVisibility(false);
        setVersionErrorReengineeringVisibility(false);
        // Progress is switched on last, after the other four views are off.
        setProgressVisibility(true);
    }

    @Override
    public void showSuccessTemplateView() {
        setSuccessVisibility(true);
        setProgressVisibility(false);
        setFailVisibility(false);
        setVersionErrorNeedUpdateVisibility(false);
        setVersionErrorReengineeringVisibility(false);
    }

    @Override
    public void showFailTemplateView() {
        setFailVisibility(true);
        setProgressVisibility(false);
        setSuccessVisibility(false);
        setVersionErrorNeedUpdateVisibility(false);
        setVersionErrorReengineeringVisibility(false);
    }

    @Override
    public void showFailTemplateView(String message) {
        // The message is set before the switch, so the fail view never appears with the previous
        // text.
        vFail.setMessage(message);
        showFailTemplateView();
    }

    @Override
    public void showVersionErrorNeedUpdateView(String message) {
        vVersionErrorNeedUpdate.setMessage(message);
        setVersionErrorNeedUpdateVisibility(true);
        setFailVisibility(false);
        setSuccessVisibility(false);
        setProgressVisibility(false);
        setVersionErrorReengineeringVisibility(false);
    }

    @Override
    public void showVersionErrorReengineeringView(String message) {
        vVersionErrorReengineering.setMessage(message);
        setVersionErrorReengineeringVisibility(true);
        setFailVisibility(false);
        setSuccessVisibility(false);
        setProgressVisibility(false);
        setVersionErrorNeedUpdateVisibility(false);
    }

    private void setProgressVisibility(boolean show) {
        if (show) vProgress.setVisibility(View.VISIBLE);
        else vProgress.setVisibility(View.GONE);
    }

    private void setSuccessVisibility(boolean show) {
        if (show) {
            // Alpha is reset to 0 before animating, so the fade always runs from transparent, even
            // when the view was already fully shown.
            vSuccess.setVisibility(View.VISIBLE);
            vSuccess.setAlpha(0f);
            // animate() returns the view's single ViewPropertyAnimator, whose listener carries
            // over to later animate() calls; for that reason the listener removes itself at the
            // end, and the other setters clear it as well.
            vSuccess.animate()
                    .alpha(1f)
                    .setDuration(1000)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(android.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                            // Sets VISIBLE again in case another state hid the view while the
                            // one-second fade was running.
                            if (vSuccess.getVisibility() != View.VISIBLE) {
                                vSuccess.setVisibility(View.VISIBLE);
                            }
                            vSuccess.animate().setListener(null);
                        }

                        @Override
                        public void onAnimationCancel(android.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(android.animation.Animator animation) {

                        }
                    });
        } else {
            // INVISIBLE keeps the view's layout space, while the other templates use GONE and give
            // their space up.
            vSuccess.setVisibility(View.INVISIBLE);
        }
    }

    private void setFailVisibility(boolean show) {
        // Clears the success animator's listener before changing its own view, so a pending end
        // callback from setSuccessVisibility is dropped; this also happens inside
        // showSuccessTemplateView, where these setters run right after the fade starts.
        vSuccess.animate().setListener(null);
        if (show) {
            vFail.setVisibility(View.VISIBLE);
        } else {
            vFail.setVisibility(View.GONE);
        }
    }

    private void setVersionErrorReengineeringVisibility(boolean show) {
        vSuccess.animate().setListener(null);
        if (show) {
            vVersionErrorReengineering.setVisibility(View.VISIBLE);
        } else {
            vVersionErrorReengineering.setVisibility(View.GONE);
        }
    }

    private void setVersionErrorNeedUpdateVisibility(boolean show) {
        vSuccess.animate().setListener(null);
        if (show) {
            vVersionErrorNeedUpdate.setVisibility(View.VISIBLE);
        } else {
            vVersionErrorNeedUpdate.setVisibility(View.GONE);
        }
    }

    @Override
    public String getConnectionTimeOutExceptionMessage() {
        // A fixed text that does not depend on the exception; handleConnectionTimeOutException
        // shows it in the fail template.
        return getString(R.string.connection_error);
    }

    @Override
    public String getUnknownExceptionMessage() {
        return getString(R.string.server_error);
    }

    @Override
    public void showErrorDialog(String message) {
        // The message passes through StringUtils.replaceNull and is then parsed by Html.fromHtml,
        // so a tag such as <b> is rendered as bold instead of appearing as literal text.
        new AlertDialog.Builder(context)
                .setMessage(Html.fromHtml(StringUtils.replaceNull(message)))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .create().show();
    }

    @Override
    public void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(Html.fromHtml(StringUtils.replaceNull(message)))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .create().show();
    }

    @Override
    public void showErrorDialog(int message) {
        // The builder resolves the resource id as plain text, with no HTML parsing.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .create().show();
    }

    @Override
    public void showErrorDialog(int title, int message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .create().show();
    }

    @Override
    public void showProgressDialog() {
        // Creation is skipped while a dialog is visible. For example, two calls followed by one
        // dismissProgressDialog leave no dialog on screen.
        if ((progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = ProgressDialog.show(context, "", getString(R.string.loading), true, false);
        }
    }

    @Override
    public void showProgressDialog(String message) {
        if ((progressDialog == null || !progressDialog.isShowing())) {
            // If a dialog is already showing, this message is ignored and is not applied to that
            // dialog.
            progressDialog = ProgressDialog.show(context, "", message, true, false);
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever shown or the dialog is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    @Override
    public String getString(@StringRes int resId, Object... formatArgs) {
        // Calls with no format args, such as getString(R.string.ok), pass an empty varargs array
        // to Context.getString.
        return context.getString(resId, formatArgs);
    }

    @Override
    public void handleSessionExpiredOrClosedException(SessionExpiredOrClosedException exception) {
        // Both session errors leave this screen for SessionExceptionActivity, passing the
        // exception message through its getIntent factory; the template state here is not changed.
        Intent intent = SessionExceptionActivity.getIntent(getAppContext(), exception.getMessage());
        getAppContext().startActivity(intent);
    }

    @Override
    public void handleSessionOverriddenException(SessionOverriddenException exception) {
        Intent intent = SessionExceptionActivity.getIntent(getAppContext(), exception.getMessage());
        getAppContext().startActivity(intent);
    }

    @Override
    public void handleVersionErrorReengineeringException(VersionErrorReengineeringException exception) {
        // Version errors replace the content with the matching template instead of showing a
        // dialog.
        showVersionErrorReengineeringView(exception.getMessage());
    }

    @Override
    public void handleVersionErrorNeedUpdateException(VersionErrorNeedUpdateException exception) {
        showVersionErrorNeedUpdateView(exception.getMessage());
    }

    @Override
    public void handleUserNotAuthorizedIdentificationException(UserNotAuthorizedIdentificationException exception) {
        // Identification errors appear in a dialog over the current template, which stays as it
        // is.
        showErrorDialog(exception.getMessage());
    }

    @Override
    public void handleCertNotActivatedIdentificationException(CertNotActivatedIdentificationException exception) {
        showErrorDialog(exception.getMessage());
    }

    @Override
    public void handlePhoneNotSetIdentificationException(PhoneNotSetIdentificationException exception) {
        showErrorDialog(exception.getMessage());
    }

    @Override
    public void handleConnectionTimeOutException(ConnectionTimeOutException exception) {
        // Timeout and unknown errors show the fixed texts from the getters above, while runtime
        // errors show the exception's own message.
        showFailTemplateView(getConnectionTimeOutExceptionMessage());
    }

    @Override
    public void handleRuntimeErrorException(RuntimeErrorException exception) {
        showFailTemplateView(exception.getMessage());
    }

    @Override
    public void handleUnknownException(UnknownException exception) {
        showFailTemplateView(getUnknownExceptionMessage());
    }

    @Override
    public void handleFormErrorsException(FormErrorsException exception) {
        // Form errors use getUserMessage() instead of getMessage() and appear in a dialog, so the
        // current template view stays as it is.
        showErrorDialog(exception.getUserMessage());
    }
}
