/*
 * Sets up a registry row over its own body layout with name, IIN, period and decimal amount fields
 * and no IBAN field, so the base class skips IBAN when filling values and errors.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.registry;

import android.content.Context;
import android.util.AttributeSet;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.registry.base.RegistryChangeBaseFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class RegistrySOFormView extends RegistryChangeBaseFormView {

    public RegistrySOFormView(Context p_context) {
        super(p_context);
        inflate();
    }


    public RegistrySOFormView(Context p_context, AttributeSet p_attrs) {
        super(p_context, p_attrs);
        inflate();
    }


    public RegistrySOFormView(Context p_context, AttributeSet p_attrs, int p_defStyleAttr) {
        super(p_context, p_attrs, p_defStyleAttr);
        inflate();
    }

    private void inflate() {
        inflateBodyView(R.layout.v_form_so_registry);
    }


    @Override
    public void init() {
        initView();
    }

    //Body
    private void initView() {
        // Each init call looks up one field by id in the inflated layout, so init() must run after
        // a constructor has inflated the body.
        initLName();
        initFName();
        initMName();
        initIin();
        initPeriod();
        initAmount(FormEditTextUtils.INPUT_TYPE_NUMBER_DECIMAL);
    }
}
