/*
 * Wraps a list of payment order templates; the list starts as an empty ArrayList, and the getter
 * returns that same list.
 */
package kz.lorrobex.ib_for_business.data.models.document_templates;

import java.util.ArrayList;
import java.util.List;

public class DocumentTemplatesSelect {

    private List<DocumentTemplate> paymentOrderTemplateList = new ArrayList<>();

    public List<DocumentTemplate> getPaymentOrderTemplateList() {
        return paymentOrderTemplateList;
    }
}
