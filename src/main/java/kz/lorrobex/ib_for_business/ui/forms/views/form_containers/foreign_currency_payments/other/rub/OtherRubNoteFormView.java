/*
 * Sets up the note section: after the base constructor runs with the template flag, it inflates
 * this section's body layout, calls initNote as its only field setup step and then putParamsToMap.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.other.rub;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.note.NoteChangeFormBaseView;

public class OtherRubNoteFormView extends NoteChangeFormBaseView {

    public OtherRubNoteFormView(Context context, boolean template) {
        super(context, template);

        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_other_rub_note);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initNote();
    }
}
