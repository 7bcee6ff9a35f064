/*
 * Builds the note section of a ZP payment form. The constructor inflates v_form_zp_note,
 * initialises its single note field, and then calls putParamsToMap.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.zp;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.note.PaymentNoteChangeFormBaseView;

public class ZPNoteFormView extends PaymentNoteChangeFormBaseView {

    public ZPNoteFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_zp_note);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initNote();
    }
}
