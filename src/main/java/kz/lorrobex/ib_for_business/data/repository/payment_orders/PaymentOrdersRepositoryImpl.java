/*
 * Implements the payment order list repository over the inherited api object. Most methods forward
 * one api call and add the same pair of schedulers: subscribe on io, observe on the main thread.
 * getPaymentOrders and zip choose between two list endpoints by the byOperation flag, and zip also
 * merges four requests into one PaymentOrdersZip. downloadPaymentOrder hands back the Retrofit
 * Call untouched, with no scheduling.
 */
package kz.lorrobex.ib_for_business.data.repository.payment_orders;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.directive.DocumentAction;
import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.models.payment_order.chronology.Chronology;
import kz.lorrobex.ib_for_business.data.models.payment_order.list.PaymentOrder;
import kz.lorrobex.ib_for_business.data.models.payment_order.list.PaymentOrdersZip;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

public class PaymentOrdersRepositoryImpl extends BaseRepositoryImpl implements PaymentOrdersRepository {

    @Override
    public Observable<PaginationBase<PaymentOrder>> getPaymentOrders(boolean byOperation, Map<String, Object> data) {

        Observable<PaginationBase<PaymentOrder>> search;
        // true selects getPaymentOrdersOperations and false selects getPaymentOrders. Both
        // branches apply the same schedulers and pass the data map unchanged.
        if (byOperation)
        search =  api.getPaymentOrdersOperations(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        else search = api.getPaymentOrders(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return search;
    }

    @Override
    public Observable<PaymentOrdersZip> zip(boolean byOperation, Map<String, Object> data) {
        // No schedulers are attached to the chosen source here; the subscribeOn on the zipped
        // Observable covers all four sources.
        Observable<PaginationBase<PaymentOrder>> res;
        if (byOperation)
            res= api.getPaymentOrdersOperations(data);
        else res= api.getPaymentOrders(data);

        // Observable.zip waits for one item from each of the four sources and pairs them by
        // position. One page, one buttons list, one availability map and one currency list give
        // one PaymentOrdersZip. If any source fails, the zipped Observable fails, and if any
        // completes without emitting, nothing is emitted.
        return Observable
                .zip(res,
                        api.getPaymentOrdersButtons(),
                        api.getDirectiveTypesAvailability(),
                        api.getBankCurrencies(),
                        new Func4<PaginationBase<PaymentOrder>,
                                List<String>,
                                Map<String, Boolean>,
                                List<Currency>,
                                PaymentOrdersZip>() {
                                    @Override
                                    public PaymentOrdersZip call(PaginationBase<PaymentOrder> paymentOrdersPagination,
                                                                 List<String> buttons,
                                                                 Map<String, Boolean> signingCapability,
                                                                 List<Currency> currencies) {
                                        // Only getResult() of the page is passed on, so the other
                                        // PaginationBase fields never reach the PaymentOrdersZip.
                                        // The availability map goes in as signingCapability.
                                        return new PaymentOrdersZip(paymentOrdersPagination.getResult(), buttons, signingCapability, currencies);
                                    }
                                }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DocumentAction> getPaymentOrdersActions(String paymentId) {
        return api.getPaymentOrdersActions(paymentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Call<ResponseBody> downloadPaymentOrder(Map<String, Object> params) {
        // No schedulers can apply to a Call. execute() blocks the calling thread, so it must not
        // run on the Android main thread, while enqueue() runs the request in the background and
        // reports to a callback.
        return api.downloadPaymentOrder(params);
    }

    @Override
    public Observable<Chronology> getChronology(String paymentId) {
        return api.getChronology(paymentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> moveToArchive(Map<String, Object> params) {
        // Archiving and takeFromArchive below both pass their params map unchanged and emit an
        // untyped Object.
        return api.moveToArchive(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> takeFromArchive(Map<String, Object> params) {
        return api.takeFromArchive(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseBody> documentRemoveSignature(String documentId) {
        // Returns the raw ResponseBody of the signature removal without parsing it.
        return api.documentRemoveSignature(documentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
