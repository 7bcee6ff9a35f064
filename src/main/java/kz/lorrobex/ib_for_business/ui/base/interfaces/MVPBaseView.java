/*
 * Extends the error contract with the state switching a screen needs: a context, progress,
 * success, fail and version-error template views, formatted string lookup and a progress dialog,
 * all of which LoadingBase implements.
 */
package kz.lorrobex.ib_for_business.ui.base.interfaces;

import android.content.Context;

import androidx.annotation.StringRes;

public interface MVPBaseView extends MVPBaseErrorView {

    Context getAppContext();


    void showProgressTemplateView();

    void showProgressTemplateView(String message);

    void showSuccessTemplateView();

    void showFailTemplateView();

    void showFailTemplateView(String message);


    void showVersionErrorNeedUpdateView(String message);

    void showVersionErrorReengineeringView(String message);

    String getString(@StringRes int resId, Object... formatArgs);

    void showProgressDialog();

    void showProgressDialog(String message);

    void dismissProgressDialog();

}
