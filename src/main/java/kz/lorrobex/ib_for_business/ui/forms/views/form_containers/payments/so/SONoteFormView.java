/*
 * Builds the note section of an SO payment form. The constructor inflates v_form_so_note,
 * initialises the single note field, and then calls putParamsToMap last.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.so;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.note.PaymentNoteChangeFormBaseView;

public class SONoteFormView extends PaymentNoteChangeFormBaseView {

    public SONoteFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_so_note);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initNote();
    }
}
