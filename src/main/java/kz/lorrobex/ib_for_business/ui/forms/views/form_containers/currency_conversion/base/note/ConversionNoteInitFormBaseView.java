/*
 * Base for the conversion note section: sets the section title in the constructor and offers
 * initNote to configure the note field once a subclass has inflated a layout containing v_note.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.note;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCollapsibleParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class ConversionNoteInitFormBaseView extends FormCollapsibleParentView {

    protected EditTextView vNote;

    public ConversionNoteInitFormBaseView(Context context, boolean editable) {
        super(context, editable);
        setTitle(getString(R.string.document_note));
    }

    /**
     * Must run after the body layout is inflated and before putParamsToMap, because the field
     * joins the index under note only once its name is set.
     */
    protected void initNote() {
        vNote = findViewById(R.id.v_note);
        vNote.setParamName("note");
        vNote.setEditable(editable);
        vNote.setFormValueChangeListener(this);

        vNote.setTitle(getString(R.string.document_note));
        vNote.setHint(getString(R.string.input));
        vNote.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        // Caps the note at 512 characters.
        vNote.setMaxLength(512);
    }

}
