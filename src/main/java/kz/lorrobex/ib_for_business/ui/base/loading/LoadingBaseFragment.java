package kz.lorrobex.ib_for_business.ui.base.loading;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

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
 * Base fragment with the loading states. The subclass layout is the success view; the progress,
 * fail and version-error views are laid over it in one FrameLayout, and every MVPBaseView call
 * is handed to a LoadingBase built over them. The fail view's button calls tryUploadDataAgain.
 */
public abstract class LoadingBaseFragment extends Fragment implements MVPBaseView {

    private LoadingBase loadingBase;

    /**
     * The layout of the screen's content, shown in the success state.
     */
    @LayoutRes
    protected abstract int getInflateLayoutResourceId();

    /**
     * Called from the fail view's button; loads the screen's data again.
     */
    protected abstract void tryUploadDataAgain();

    /**
     * Returns a FrameLayout that holds the inflated content and the four template views. The
     * wrapper takes the content root's layout params, so it sits in the container as the content
     * would. The content starts visible and the templates hidden, so a screen that never changes
     * state shows its content.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout vgRoot = new FrameLayout(context);

        View vSuccess = inflater.inflate(getInflateLayoutResourceId(), container != null ? container : vgRoot, false);
        ViewGroup.LayoutParams params = vSuccess.getLayoutParams();
        if (params != null) {
            vgRoot.setLayoutParams(params);
            vgRoot.addView(vSuccess, new FrameLayout.LayoutParams(params.width, params.height));
        } else {
            vgRoot.addView(vSuccess, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        TemplateFailView vFail = new TemplateFailView(context);
        vFail.setOnTryAgainClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryUploadDataAgain();
            }
        });
        TemplateProgressView vProgress = new TemplateProgressView(context);
        TemplateVersionErrorReengineeringView vVersionErrorReengineering = new TemplateVersionErrorReengineeringView(context);
        TemplateVersionErrorNeedUpdateView vVersionErrorNeedUpdate = new TemplateVersionErrorNeedUpdateView(context);

        addTemplateView(vgRoot, vFail);
        addTemplateView(vgRoot, vProgress);
        addTemplateView(vgRoot, vVersionErrorReengineering);
        addTemplateView(vgRoot, vVersionErrorNeedUpdate);

        loadingBase = new LoadingBase(context,
                this,
                vSuccess,
                vFail,
                vProgress,
                vVersionErrorReengineering,
                vVersionErrorNeedUpdate);
        return vgRoot;
    }

    private void addTemplateView(FrameLayout vgRoot, View templateView) {
        templateView.setVisibility(View.GONE);
        vgRoot.addView(templateView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    // region MVPBaseView
    @Override
    public Context getAppContext() {
        return getContext();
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
