/*
 * Editable variant of the payment note section; it only adds the PaymentNoteForm marker to the
 * init base view.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.note;

import android.content.Context;

public class PaymentNoteChangeFormBaseView extends PaymentNoteInitFormBaseView implements PaymentNoteForm {

    public PaymentNoteChangeFormBaseView(Context context, boolean isEditable) {
        super(context, isEditable);
    }

}
