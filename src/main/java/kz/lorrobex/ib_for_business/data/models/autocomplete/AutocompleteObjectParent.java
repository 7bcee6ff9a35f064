/*
 * Contract for autocomplete items: a display title, a value, and additional text that the default
 * implementation leaves null.
 */
package kz.lorrobex.ib_for_business.data.models.autocomplete;

public interface AutocompleteObjectParent {

    String getAutocompleteTitle();

    String getAutocompleteValue();

    String getAutocompleteAdditional();
}
