/*
 * Defines the contract the presenter uses to fill the two filter fields and read them back as
 * strings.
 */
package kz.lorrobex.ib_for_business.ui.filters.document_templates;

import kz.lorrobex.ib_for_business.ui.filters.base.FilterBaseView;

public interface DocumentTemplatesFilterView extends FilterBaseView {

    void showDirectiveTypeCode(String value);

    void showTemplateName(String value);

    String getSelectedDirectiveTypeCode();

    String getEnteredTemplateName();
}
