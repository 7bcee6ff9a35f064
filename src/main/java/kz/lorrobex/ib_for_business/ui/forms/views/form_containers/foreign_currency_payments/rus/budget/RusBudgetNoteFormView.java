/*
 * Sets up the note section. After the base constructor returns, the section's layout is inflated,
 * its single note field is initialized and putParamsToMap is called last.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.rus.budget;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.note.NoteChangeFormBaseView;

public class RusBudgetNoteFormView extends NoteChangeFormBaseView {
    public RusBudgetNoteFormView(final Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_rus_budget_note);
        initView();
        // Follows initNote, as in every sibling section.
        putParamsToMap();
    }

    private void initView() {
        initNote();
    }
}
