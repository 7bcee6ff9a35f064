/*
 * Lets the template presenter replace the rows, set a result carrying the form type and reference,
 * and close the screen. The progress, success and error calls the presenter makes come from
 * MVPBaseView.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders.choose_template;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.document_templates.DocumentTemplate;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface ChooseTemplateView extends MVPBaseView {
    void updateAdapterObjects(List<DocumentTemplate> documentTemplates);

    void setActivityResult(String formType,String reference);

    void finishActivity();
}
