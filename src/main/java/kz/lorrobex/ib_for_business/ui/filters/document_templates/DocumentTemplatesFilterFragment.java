/*
 * Shows the document-template filter form, with a spinner for the directive type code and a text
 * field for the template name. The spinner's choices come from
 * DocumentTemplatesFilterDataProvider. Implementing DocumentTemplatesFilterView lets
 * DocumentTemplatesFilterPresenter write earlier values into both fields and read the user's input
 * back as strings. Setup order matters: initView binds and titles the fields, then
 * onActivityCreated fills the spinner, creates the presenter and calls init.
 */
package kz.lorrobex.ib_for_business.ui.filters.document_templates;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseFragment;
import kz.lorrobex.ib_for_business.ui.filters.data.DocumentTemplatesFilterDataProvider;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterEditTextView;
import kz.lorrobex.ib_for_business.ui.filters.views.FilterSpinnerView;

public class DocumentTemplatesFilterFragment extends FilterBaseFragment implements DocumentTemplatesFilterView {

    private FilterSpinnerView vDirectiveTypeCode;
    private FilterEditTextView vTemplateName;

    /**
     * The map is set on the field for immediate use and also passed to previousParamsArguments for
     * the arguments bundle. The framework keeps the arguments bundle across recreation, but a
     * plain field is lost.
     */
    public static DocumentTemplatesFilterFragment newInstance(Map<String, String> previousParams) {
        DocumentTemplatesFilterFragment fragment = new DocumentTemplatesFilterFragment();
        fragment.previousParams = previousParams;
        fragment.setArguments(previousParamsArguments(previousParams));
        return fragment;
    }

    @Override
    protected void initView(View view) {
        vDirectiveTypeCode = view.findViewById(R.id.v_directive_type_code);
        vTemplateName = view.findViewById(R.id.v_template_name);

        vDirectiveTypeCode.setTitle(getString(R.string.filter_template_category));
        vTemplateName.setTitle(getString(R.string.filter_template_name));
    }

    /**
     * initContent runs before presenter.init, so the spinner already holds its choices if the
     * presenter sets a directive type code. Both steps use the view fields that initView assigned.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initContent();
        presenter = new DocumentTemplatesFilterPresenter(this);
        presenter.init();
    }

    private void initContent() {
        DocumentTemplatesFilterDataProvider provider = new DocumentTemplatesFilterDataProvider(getContext());
        vDirectiveTypeCode.updateValues(provider.getType());
    }

    @Override
    public void showDirectiveTypeCode(String value) {
        vDirectiveTypeCode.setValue(value);
    }

    @Override
    public void showTemplateName(String value) {
        vTemplateName.setValue(value);
    }

    /**
     * The presenter calls isEmpty on this result, so it must not be null.
     */
    @Override
    public String getSelectedDirectiveTypeCode() {
        return vDirectiveTypeCode.getSelectedValue();
    }

    @Override
    public String getEnteredTemplateName() {
        return vTemplateName.getEnteredValue();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_filter_document_templates;
    }
}
