/*
 * Declares the payment order form operations: creating a form of a given type, opening one by id,
 * checking and saving it, working with its sign lists, the two RoAssign requests, deleting several
 * at once and copying one. Most calls take their request body as a flat string map.
 */
package kz.lorrobex.ib_for_business.data.repository.payment_order_forms;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;
import kz.lorrobex.ib_for_business.data.models.payment_form.utils.RoAssign;
import kz.lorrobex.ib_for_business.data.models.sign_document.SaveSignList;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import okhttp3.ResponseBody;

import rx.Observable;

public interface PaymentOrderFormRepository extends BaseRepository {

    Observable<PaymentOrderForm> paymentOrderNew(String type);

    Observable<PaymentOrderForm> paymentOrderOpen(String paymentOrderId);

    Observable<PaymentOrderForm> paymentOrderCheck(Map<String, String> requestBody);

    Observable<Object> paymentOrderSave(Map<String, String> requestBody);

    Observable<SaveSignList> paymentOrderSaveSignList(Map<String, String> requestBody);

    Observable<SignList> paymentOrderSignList(Map<String, String> requestBody);

    Observable<RoAssign> paymentOrderRoAssign(Map<String, String> requestBody);

    Observable<RoAssign> cpoRoAssign(Map<String, String> requestBody);

    /**
     * Takes several entries at once as a list of strings rather than a map.
     */
    Observable<Object> paymentOrderDelete(List<String> paymentOrders);

    /**
     * Returns the raw response body, not a parsed form.
     */
    Observable<ResponseBody> copyPaymentOrder(String paymentId);
}
