/*
 * Builds the note section of a PO payment form. The constructor inflates v_form_po_note,
 * initialises the single note field, and only then calls putParamsToMap, so the note is set up
 * before the params step runs.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.po;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.note.PaymentNoteChangeFormBaseView;

public class PONoteFormView extends PaymentNoteChangeFormBaseView {

    public PONoteFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_po_note);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initNote();
    }
}
