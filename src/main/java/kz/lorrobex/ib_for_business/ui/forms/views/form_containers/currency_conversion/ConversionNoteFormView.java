/*
 * Currency conversion note section: inflates its body layout, sets up the note field and indexes
 * it by parameter name.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.note.ConversionNoteChangeFormBaseView;

public class ConversionNoteFormView extends ConversionNoteChangeFormBaseView {

    public ConversionNoteFormView(Context context, boolean editable) {
        super(context, editable);
        inflate();
    }

    /**
     * Order matters: initNote looks up v_note in the inflated body, and indexing needs the name
     * initNote assigns.
     */
    private void inflate() {
        inflateBodyView(R.layout.v_form_conversion_note);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initNote();
    }

}
