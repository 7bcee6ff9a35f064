/*
 * Collapsible form section holding one note text field, titled with the document note string. The
 * constructor sets only the title, and the field is wired only when initNote is called.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.note;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCollapsibleParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class PaymentNoteInitFormBaseView extends FormCollapsibleParentView {

    protected EditTextView vNote;

    public PaymentNoteInitFormBaseView(Context context, boolean isEditable) {
        super(context, isEditable);
        setTitle(getString(R.string.document_note));
    }

    /**
     * Must run after the layout holding R.id.v_note is part of this view, since vNote stays null
     * until then; this section listens for changes under the key "note", capped at 512 characters.
     */
    protected void initNote() {
        vNote = findViewById(R.id.v_note);

        vNote.setParamName("note");
        vNote.setEditable(editable);
        vNote.setFormValueChangeListener(this);
        vNote.setTitle(getString(R.string.document_note));
        vNote.setHint(getString(R.string.input));
        vNote.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vNote.setMaxLength(512);
    }
}
