/*
 * Builds the note section of an OPV payment form: after the superclass constructor, it inflates
 * the OPV note layout, sets up the single note field with initNote, then calls putParamsToMap.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.opv;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.note.PaymentNoteChangeFormBaseView;

public class OPVNoteFormView extends PaymentNoteChangeFormBaseView {

    public OPVNoteFormView(Context context, boolean isTemplate) {
        super(context, isTemplate);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_opv_note);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initNote();
    }
}
