/*
 * Declares the callbacks a form field fires with its parameter name and value when the value is
 * edited, set, or an object is selected.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces;

public interface FormValueChangeListener {

  void onValueEditFromEditTextWatcher(String paramName, Object paramValue);

  void onValueEdit(String paramName, Object paramValue);

  void onValueSet(String paramName, Object paramValue);

  void onValueObjectSelected(String paramName, Object paramValue);

}
