/*
 * Marker interface with no methods, implemented by the note change view.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.note;

public interface PaymentNoteForm {

}
