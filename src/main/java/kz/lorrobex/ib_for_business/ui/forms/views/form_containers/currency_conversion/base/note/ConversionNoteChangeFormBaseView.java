/*
 * Adds the ConversionNoteForm type to the note base view with no extra behaviour; subclasses
 * supply the layout and call initNote.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.note;

import android.content.Context;

public class ConversionNoteChangeFormBaseView extends ConversionNoteInitFormBaseView implements ConversionNoteForm {

    public ConversionNoteChangeFormBaseView(Context context, boolean editable) {
        super(context, editable);
    }

}
