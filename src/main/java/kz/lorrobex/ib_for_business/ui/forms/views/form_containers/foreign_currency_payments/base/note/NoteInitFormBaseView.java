/*
 * Provides the collapsible note section of a payment form. The constructor only titles the
 * section, and initNote later looks up and configures its one text field.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.note;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCollapsibleParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class NoteInitFormBaseView extends FormCollapsibleParentView {

    /**
     * Stays null until initNote runs.
     */
    protected EditTextView vNote;

    public NoteInitFormBaseView(Context context, boolean editable) {
        super(context, editable);
        setTitle(getString(R.string.document_note));
    }

    /**
     * Finds the field by id, so it needs a child with R.id.v_note to exist already. Edits are
     * reported to this container under "note", as plain text with max length 512.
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
