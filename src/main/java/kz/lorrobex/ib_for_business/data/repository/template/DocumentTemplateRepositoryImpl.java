/*
 * Adapts every template request to one threading rule: the inherited api call is subscribed on the
 * IO scheduler and its emissions are observed on the Android main thread. Ids and maps go to the
 * API unchanged, and replies come back without mapping.
 */
package kz.lorrobex.ib_for_business.data.repository.template;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DocumentTemplateRepositoryImpl extends BaseRepositoryImpl implements DocumentTemplateRepository {

    @Override
    public Observable<PaymentOrderForm> paymentOrderTemplateNew(String paymentOrderId) {
        // Returns the PaymentOrderForm the server builds for a new template.
        return api.paymentOrderTemplateNew(paymentOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaymentOrderForm> paymentOrderTemplateOpen(String paymentOrderId) {
        return api.paymentOrderTemplateOpen(paymentOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaymentOrderForm> paymentOrderTemplateSave(String paymentOrderId, Map<String, String> data) {
        // The field map goes to the API as given. Empty or missing fields are not checked here.
        return api.paymentOrderTemplateSave(paymentOrderId, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaymentOrderForm> newTemplateFromPO(String paymentOrderId, Map<String, String> data) {
        // Same pattern as saving. The returned form is the server's version of the new template.
        return api.newTemplateFromPO(paymentOrderId, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaymentOrderForm> newPOFromTemplate(String paymentOrderId) {
        // Only the id is sent. The form of the resulting payment order comes from the server.
        return api.newPOFromTemplate(paymentOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> paymentTemplateDelete(List<String> ids) {
        // The whole id list goes out in one call. An empty list is still sent.
        return api.paymentTemplateDelete(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
