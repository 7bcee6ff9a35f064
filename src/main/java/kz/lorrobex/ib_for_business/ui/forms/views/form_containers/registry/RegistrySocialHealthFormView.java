/*
 * Builds a registry row from its own body layout and sets up name, IIN, period and amount fields
 * with no IBAN field. The base classes handle field lookup, value forwarding and the header.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.registry;

import android.content.Context;
import android.util.AttributeSet;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.registry.base.RegistryChangeBaseFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

/**
 * Registry row with name, IIN, period and amount fields. Unlike the other registry rows, the
 * amount takes whole numbers instead of decimal ones.
 */
public class RegistrySocialHealthFormView extends RegistryChangeBaseFormView {


    public RegistrySocialHealthFormView(Context p_context) {
        super(p_context);
        inflate();
    }


    public RegistrySocialHealthFormView(Context p_context, AttributeSet p_attrs) {
        super(p_context, p_attrs);
        inflate();
    }


    public RegistrySocialHealthFormView(Context p_context, AttributeSet p_attrs, int p_defStyleAttr) {
        super(p_context, p_attrs, p_defStyleAttr);
        inflate();
    }

    /**
     * Called from every constructor right after super, so the body is in place before init() runs.
     */
    private void inflate() {
        inflateBodyView(R.layout.v_form_social_health_registry);
    }

    @Override
    public void init() {
        initView();
    }

    //Body
    private void initView() {
        initLName();
        initFName();
        initMName();
        initIin();
        initPeriod();
        // The header subtitle built in the base class shows this value as typed, followed by the
        // currency when one is set.
        initAmount(FormEditTextUtils.INPUT_TYPE_NUMBER);
    }
}
