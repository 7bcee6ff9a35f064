/*
 * Builds the note section of a budget payment form: after the superclass constructor, it inflates
 * the budget note layout, sets up the single note field with initNote, then calls putParamsToMap.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.budget;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.note.PaymentNoteChangeFormBaseView;

public class BudgetNoteFormView extends PaymentNoteChangeFormBaseView {

    public BudgetNoteFormView(Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_budget_note);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initNote();
    }
}
