/*
 * Declares the payment order list operations: fetching a page of orders by operation or not, and a
 * combined zip of that page with buttons, directive availability and currencies. It also covers
 * per-order actions and chronology, download, archiving and signature removal.
 */
package kz.lorrobex.ib_for_business.data.repository.payment_orders;

import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.directive.DocumentAction;
import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.models.payment_order.chronology.Chronology;
import kz.lorrobex.ib_for_business.data.models.payment_order.list.PaymentOrder;
import kz.lorrobex.ib_for_business.data.models.payment_order.list.PaymentOrdersZip;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;

public interface PaymentOrdersRepository extends BaseRepository {
    Observable<PaginationBase<PaymentOrder>> getPaymentOrders(boolean byOperation, Map<String, Object> paymentTypes);

    Observable<PaymentOrdersZip> zip(boolean byOperation, Map<String, Object> params);

    Observable<DocumentAction> getPaymentOrdersActions(String paymentId);

    /**
     * Unlike the other methods this returns a Retrofit Call, not an Observable, so the caller must
     * execute or enqueue it itself.
     */
    Call<ResponseBody> downloadPaymentOrder(Map<String, Object> params);

    Observable<Chronology> getChronology(String paymentId);

    Observable<Object> moveToArchive(Map<String, Object> params);

    Observable<Object> takeFromArchive(Map<String, Object> params);

    Observable<ResponseBody> documentRemoveSignature(String documentId);

}
