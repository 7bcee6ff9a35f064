/*
 * Builds the note section for this payment variant: it inflates its own layout, sets up the single
 * note field, then calls putParamsToMap.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.kaz.other;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.note.NoteChangeFormBaseView;

public class KazOtherNoteFormView extends NoteChangeFormBaseView {

    public KazOtherNoteFormView(Context context, boolean createNew) {
        super(context, createNew);
        // inflate runs only after super returns, so the base class is fully built before any view
        // is looked up.
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_kaz_other_note);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initNote();
    }
}
