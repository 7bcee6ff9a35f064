/*
 * Adds nothing to the note section but the NoteChangeForm type, and its constructor passes
 * straight to NoteInitFormBaseView.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.note;

import android.content.Context;

public class NoteChangeFormBaseView extends NoteInitFormBaseView implements NoteChangeForm {

    public NoteChangeFormBaseView(Context context, boolean editable) {
        super(context, editable);
    }

}
