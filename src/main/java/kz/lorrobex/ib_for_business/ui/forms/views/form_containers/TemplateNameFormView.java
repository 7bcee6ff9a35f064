/*
 * Collapsible form section with one text field for a template name, indexed under the parameter
 * name templateName.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers;

import android.content.Context;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text.EditTextView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils.FormEditTextUtils;

public class TemplateNameFormView extends FormCollapsibleParentView {

    protected EditTextView vTemplateName;

    public TemplateNameFormView(Context context, boolean editable) {
        super(context, editable);
        setTitle(getString(R.string.template));
        inflate();
    }

    /**
     * The body layout must exist before initView finds the field, and putParamsToMap runs last
     * because only fields that already have a name are indexed.
     */
    private void inflate() {
        inflateBodyView(R.layout.v_form_template_name);
        initView();
        putParamsToMap();
    }

    private void initView() {
        initTemplateName();
    }

    protected void initTemplateName() {
        vTemplateName = findViewById(R.id.v_template_name);
        vTemplateName.setParamName("templateName");
        // The editable flag was stored by the super constructor, so it is already set here.
        vTemplateName.setEditable(editable);
        vTemplateName.setFormValueChangeListener(this);

        vTemplateName.setTitle(getString(R.string.template_name));
        vTemplateName.setHint(getString(R.string.input));
        vTemplateName.setInputType(FormEditTextUtils.INPUT_TYPE_TEXT);
    }

}
