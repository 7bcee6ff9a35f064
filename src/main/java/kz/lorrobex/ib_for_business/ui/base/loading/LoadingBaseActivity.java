package kz.lorrobex.ib_for_business.ui.base.loading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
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
import kz.lorrobex.ib_for_business.ui.base.base_activity.BaseActivity;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;
import kz.lorrobex.ib_for_business.ui.base.loading.views.TemplateFailView;
import kz.lorrobex.ib_for_business.ui.base.loading.views.TemplateProgressView;
import kz.lorrobex.ib_for_business.ui.base.loading.views.TemplateVersionErrorNeedUpdateView;
import kz.lorrobex.ib_for_business.ui.base.loading.views.TemplateVersionErrorReengineeringView;

/**
 * Activity twin of LoadingBaseFragment. The subclass names its content view with
 * initContainerView, then initLoadingView lays the progress, fail and version-error views over it
 * and hands every MVPBaseView call to a LoadingBase built over them. The fail view's button calls
 * tryUploadDataAgain. BaseActivity's own dialogs are replaced by LoadingBase's.
 */
public abstract class LoadingBaseActivity extends BaseActivity implements MVPBaseView {

    private View vContainer;
    private LoadingBase loadingBase;

    /**
     * Called from the fail view's button; loads the screen's data again.
     */
    protected abstract void tryUploadDataAgain();

    /**
     * Names the view shown in the success state. Call after setContentView and before
     * initLoadingView.
     */
    protected void initContainerView(@IdRes int idRes) {
        vContainer = findViewById(idRes);
    }

    /**
     * Puts the container view into a FrameLayout at the container's place in its parent (with
     * the container's layout params), lays the four hidden template views over it and builds the
     * LoadingBase. Views outside the container stay visible in every state.
     */
    protected void initLoadingView() {
        ViewGroup parent = (ViewGroup) vContainer.getParent();
        int index = parent.indexOfChild(vContainer);
        ViewGroup.LayoutParams params = vContainer.getLayoutParams();
        parent.removeViewAt(index);

        FrameLayout vgLoading = new FrameLayout(this);
        vgLoading.addView(vContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TemplateFailView vFail = new TemplateFailView(this);
        vFail.setOnTryAgainClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryUploadDataAgain();
            }
        });
        TemplateProgressView vProgress = new TemplateProgressView(this);
        TemplateVersionErrorReengineeringView vVersionErrorReengineering = new TemplateVersionErrorReengineeringView(this);
        TemplateVersionErrorNeedUpdateView vVersionErrorNeedUpdate = new TemplateVersionErrorNeedUpdateView(this);

        addTemplateView(vgLoading, vFail);
        addTemplateView(vgLoading, vProgress);
        addTemplateView(vgLoading, vVersionErrorReengineering);
        addTemplateView(vgLoading, vVersionErrorNeedUpdate);

        parent.addView(vgLoading, index, params);

        loadingBase = new LoadingBase(this,
                this,
                vContainer,
                vFail,
                vProgress,
                vVersionErrorReengineering,
                vVersionErrorNeedUpdate);
    }

    private void addTemplateView(FrameLayout vgLoading, View templateView) {
        templateView.setVisibility(View.GONE);
        vgLoading.addView(templateView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    // region MVPBaseView
    @Override
    public Context getAppContext() {
        return this;
    }

    @Override
    public void showProgressTemplateView() {
        loadingBase.showProgressTemplateView();
    }

    @Override
    public void showProgressTemplateView(String message) {
        loadingBase.showProgressTemplateView(message);
    }

    @Override
    public void showSuccessTemplateView() {
        loadingBase.showSuccessTemplateView();
    }

    @Override
    public void showFailTemplateView() {
        loadingBase.showFailTemplateView();
    }

    @Override
    public void showFailTemplateView(String message) {
        loadingBase.showFailTemplateView(message);
    }

    @Override
    public void showVersionErrorNeedUpdateView(String message) {
        loadingBase.showVersionErrorNeedUpdateView(message);
    }

    @Override
    public void showVersionErrorReengineeringView(String message) {
        loadingBase.showVersionErrorReengineeringView(message);
    }

    @Override
    public void showProgressDialog() {
        loadingBase.showProgressDialog();
    }

    @Override
    public void showProgressDialog(String message) {
        loadingBase.showProgressDialog(message);
    }

    @Override
    public void dismissProgressDialog() {
        loadingBase.dismissProgressDialog();
    }
    // endregion

    // region MVPBaseErrorView
    @Override
    public String getConnectionTimeOutExceptionMessage() {
        return loadingBase.getConnectionTimeOutExceptionMessage();
    }

    @Override
    public String getUnknownExceptionMessage() {
        return loadingBase.getUnknownExceptionMessage();
    }

    @Override
    public void handleCertNotActivatedIdentificationException(CertNotActivatedIdentificationException exception) {
        loadingBase.handleCertNotActivatedIdentificationException(exception);
    }

    @Override
    public void handleConnectionTimeOutException(ConnectionTimeOutException exception) {
        loadingBase.handleConnectionTimeOutException(exception);
    }

    @Override
    public void handleFormErrorsException(FormErrorsException exception) {
        loadingBase.handleFormErrorsException(exception);
    }

    @Override
    public void handlePhoneNotSetIdentificationException(PhoneNotSetIdentificationException exception) {
        loadingBase.handlePhoneNotSetIdentificationException(exception);
    }

    @Override
    public void handleRuntimeErrorException(RuntimeErrorException exception) {
        loadingBase.handleRuntimeErrorException(exception);
    }

    @Override
    public void handleSessionExpiredOrClosedException(SessionExpiredOrClosedException exception) {
        loadingBase.handleSessionExpiredOrClosedException(exception);
    }

    @Override
    public void handleSessionOverriddenException(SessionOverriddenException exception) {
        loadingBase.handleSessionOverriddenException(exception);
    }

    @Override
    public void handleUnknownException(UnknownException exception) {
        loadingBase.handleUnknownException(exception);
    }

    @Override
    public void handleUserNotAuthorizedIdentificationException(UserNotAuthorizedIdentificationException exception) {
        loadingBase.handleUserNotAuthorizedIdentificationException(exception);
    }

    @Override
    public void handleVersionErrorNeedUpdateException(VersionErrorNeedUpdateException exception) {
        loadingBase.handleVersionErrorNeedUpdateException(exception);
    }

    @Override
    public void handleVersionErrorReengineeringException(VersionErrorReengineeringException exception) {
        loadingBase.handleVersionErrorReengineeringException(exception);
    }

    @Override
    public void showErrorDialog(@StringRes int message) {
        loadingBase.showErrorDialog(message);
    }

    @Override
    public void showErrorDialog(@StringRes int title, @StringRes int message) {
        loadingBase.showErrorDialog(title, message);
    }

    @Override
    public void showErrorDialog(String message) {
        loadingBase.showErrorDialog(message);
    }

    @Override
    public void showErrorDialog(String title, String message) {
        loadingBase.showErrorDialog(title, message);
    }
    // endregion
}
