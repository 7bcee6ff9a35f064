/*
 * Declares the parameter name and value operations a form field exposes, with separate set and
 * edit variants for both.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces;

public interface FormBasicOperations {

  void setParamName(String paramName);

  void editParamName(String paramName);

  String getParamName();

  String getParamValue();

  void setParamValue(Object paramValue);

  void editParamValue(Object paramValue);

  void clearParamValue();

}
