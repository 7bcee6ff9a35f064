/*
 * Declares a callback that receives the error text when a repeat-request action is clicked.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces;

public interface OnErrorRepeatRequestClickListener {

  void onErrorRepeatRequestClick(String errorText);

}
