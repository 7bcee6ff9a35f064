/*
 * Sets up the note section. After the base constructor, the layout is inflated, the single note
 * field is initialized, and putParamsToMap is called last.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.rub;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.note.NoteChangeFormBaseView;

public class RusRubNoteFormView extends NoteChangeFormBaseView {
    public RusRubNoteFormView(final Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_rus_rub_note);
        initView();
        // Follows initNote, as in the sibling sections.
        putParamsToMap();
    }

    private void initView() {
        initNote();
    }
}
