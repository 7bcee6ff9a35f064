/*
 * Translates between the filter's string keys and DocumentTemplatesFilterView. initValues routes
 * one saved key/value pair to the matching field. getEnteredParams builds a new map from the
 * user's input under the same two keys.
 */
package kz.lorrobex.ib_for_business.ui.filters.document_templates;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBasePresenter;

public class DocumentTemplatesFilterPresenter extends FilterBasePresenter {

    private DocumentTemplatesFilterView view;

    public DocumentTemplatesFilterPresenter(DocumentTemplatesFilterView view) {
        super(view);
        this.view = view;
    }

    /**
     * A null key throws NullPointerException in the String switch, and keys other than these two
     * are ignored.
     */
    @Override
    protected void initValues(String key, String value) {
        switch (key) {
            case "directiveTypeCode":
                view.showDirectiveTypeCode(value);
                break;
            case "templateName":
                view.showTemplateName(value);
                break;
        }
    }

    /**
     * Empty fields are left out. With no type selected and the name "abc" the result is
     * {"templateName": "abc"}, and with both fields empty it is an empty map.
     */
    @Override
    protected Map<String, String> getEnteredParams() {
        Map<String, String> params = new HashMap<>();

        if (!view.getSelectedDirectiveTypeCode().isEmpty())
            params.put("directiveTypeCode", view.getSelectedDirectiveTypeCode());
        if (!view.getEnteredTemplateName().isEmpty())
            params.put("templateName", view.getEnteredTemplateName());

        return params;
    }
}
