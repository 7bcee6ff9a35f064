/*
 * Marker type with no methods, implemented by the note change base view.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.note;

public interface ConversionNoteForm {

}
