/*
 * Sets up the note section. The layout is inflated after the base constructor, the single note
 * field is initialized, and putParamsToMap follows.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.other;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.note.NoteChangeFormBaseView;

public class RusOtherNoteFormView extends NoteChangeFormBaseView {
    public RusOtherNoteFormView(final Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_rus_other_note);
        initView();
        // Kept after initNote, the same order the other sections use.
        putParamsToMap();
    }

    private void initView() {
        initNote();
    }
}
