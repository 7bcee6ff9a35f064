/*
 * Builds the payment purpose section of a conversion form with two fields: an editable purpose
 * text and a second assign view. Each init method binds its child by id, so it works only after
 * the layout is present, and none is called from the constructor.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.payment_purpose;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormCollapsibleParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.RoAssignView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class ConversionPaymentPurposeInitFormBaseView extends FormCollapsibleParentView {

    protected EditTextView vAssign;
    protected RoAssignView vRoAssign;

    public ConversionPaymentPurposeInitFormBaseView(Context context, boolean editable) {
        super(context, editable);
        setTitle(getString(R.string.payment_purpose));
    }

    protected void initAssign() {
        vAssign = findViewById(R.id.v_assign);
        vAssign.setParamName("assign");
        vAssign.setEditable(editable);
        vAssign.setFormValueChangeListener(this);
        vAssign.setTitle(getString(R.string.payment_purpose));
        vAssign.setHint(getString(R.string.input));
        vAssign.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
        vAssign.setMaxLength(512);
    }

    /**
     * Unlike the purpose text, this view gets no title, hint or input type here, but shares the
     * 512-character cap and also registers this view for error-repeat requests.
     */
    protected void initRoAssign() {
        vRoAssign = findViewById(R.id.v_ro_assign);
        vRoAssign.setParamName("roAssign");
        vRoAssign.setEditable(editable);
        vRoAssign.setFormValueChangeListener(this);
        vRoAssign.setOnErrorRepeatRequestClickListener(this);
        vRoAssign.setMaxLength(512);
    }
}
