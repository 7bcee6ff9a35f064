/*
 * Declares the callback through which a form field receives a list of autocomplete objects, plus a
 * flag saying whether the request that produced them succeeded.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteObjectParent;

public interface FormAutocompleteReference {

  void updateAdapterObjects(List< AutocompleteObjectParent > objectsAdapter,
                            boolean successResponse);

}
