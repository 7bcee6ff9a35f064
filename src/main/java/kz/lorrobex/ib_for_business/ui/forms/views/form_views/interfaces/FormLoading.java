/*
 * Declares progress-bar toggling and the success and failure callbacks for a field's data fetch.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces;

public interface FormLoading {

  void showProgressBar();

  void hideProgressBar();

  void onDataFetchSuccess();

  void onDataFetchError();

}
