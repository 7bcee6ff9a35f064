/*
 * Declares how a form field shows a given FormError and hides it again.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces;

import kz.lorrobex.ib_for_business.data.models.custom.FormError;

public interface FormErrorOperations {

  void showFieldError(FormError error);

  void hideFieldError();

}
