/*
 * Contract for payment order templates: create, open, save and delete templates, and turn a
 * payment order into a template or a template into a payment order.
 */
package kz.lorrobex.ib_for_business.data.repository.template;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import rx.Observable;

public interface DocumentTemplateRepository extends BaseRepository {

    Observable<PaymentOrderForm> paymentOrderTemplateNew(String paymentOrderId);

    Observable<PaymentOrderForm> paymentOrderTemplateOpen(String paymentOrderId);

    /**
     * Saving sends the edited form fields as string pairs together with the id of the record being
     * saved.
     */
    Observable<PaymentOrderForm> paymentOrderTemplateSave(String paymentOrderId, Map<String, String> data);

    /**
     * The map carries the form fields to store in the new template built from the given payment
     * order.
     */
    Observable<PaymentOrderForm> newTemplateFromPO(String paymentOrderId, Map<String, String> data);

    Observable<PaymentOrderForm> newPOFromTemplate(String paymentOrderId);

    /**
     * Deletes several templates in one request. The reply is untyped, so callers should rely only
     * on success or error.
     */
    Observable<Object> paymentTemplateDelete(List<String> ids);
}
