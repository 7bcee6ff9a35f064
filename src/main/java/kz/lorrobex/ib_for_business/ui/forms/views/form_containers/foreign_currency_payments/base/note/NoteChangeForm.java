/*
 * Declares a form type that has no methods; NoteChangeFormBaseView implements it.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.note;

public interface NoteChangeForm {}
