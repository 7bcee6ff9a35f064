/*
 * Implements the payment order form repository as a thin pass-through. Each method calls the
 * matching method on the inherited api object with its argument unchanged. It then applies
 * subscribeOn(Schedulers.io()) so the request runs on the I/O scheduler, and
 * observeOn(AndroidSchedulers.mainThread()) so items, errors and completion reach the subscriber
 * on the Android main thread. Nothing is cached or transformed here. The api field comes from the
 * base class and must be set, as the provider does, before any method is called.
 */
package kz.lorrobex.ib_for_business.data.repository.payment_order_forms;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;
import kz.lorrobex.ib_for_business.data.models.payment_form.utils.RoAssign;
import kz.lorrobex.ib_for_business.data.models.sign_document.SaveSignList;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentOrderFormRepositoryImpl extends BaseRepositoryImpl implements PaymentOrderFormRepository {

    @Override
    public Observable<PaymentOrderForm> paymentOrderNew(String type) {
        return api.paymentOrderNew(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaymentOrderForm> paymentOrderOpen(String paymentOrderId) {
        return api.paymentOrderOpen(paymentOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaymentOrderForm> paymentOrderCheck(Map<String, String> requestBody) {
        // The map is sent as given, and the reply is a PaymentOrderForm, the same type that
        // paymentOrderNew and paymentOrderOpen return.
        return api.paymentOrderCheck(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> paymentOrderSave(Map<String, String> requestBody) {
        return api.paymentOrderSave(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SaveSignList> paymentOrderSaveSignList(Map<String, String> requestBody) {
        return api.paymentOrderSaveSignList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SignList> paymentOrderSignList(Map<String, String> requestBody) {
        return api.paymentOrderSignList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RoAssign> paymentOrderRoAssign(Map<String, String> requestBody) {
        return api.paymentOrderRoAssign(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RoAssign> cpoRoAssign(Map<String, String> requestBody) {
        // The names differ here: cpoRoAssign calls api.paymentOrderCpoRoAssign, not the
        // api.paymentOrderRoAssign that paymentOrderRoAssign above uses, although both return
        // RoAssign.
        return api.paymentOrderCpoRoAssign(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> paymentOrderDelete(List<String> paymentOrders) {
        // The whole list goes out in one api call, not one call per entry.
        return api.paymentOrderDelete(paymentOrders)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseBody> copyPaymentOrder(String paymentId) {
        // Calls api.paymentOrderCopy and returns the raw ResponseBody for the caller to read.
        return api.paymentOrderCopy(paymentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
