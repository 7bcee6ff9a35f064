/*
 * Implements the conversion-form operations by passing each call to the injected API with the same
 * arguments. Every method that returns an Observable adds the same two scheduling steps, so the
 * work runs off the calling thread and the results arrive on the Android main thread. The download
 * method hands back the raw Call untouched. The api field must be set through setAPI first, which
 * the matching provider always does; otherwise each method throws a NullPointerException when it
 * dereferences api.
 */
package kz.lorrobex.ib_for_business.data.repository.currency_conversion_forms;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.payment_form.ConversionForm;
import kz.lorrobex.ib_for_business.data.models.payment_form.utils.ConversionCalculate;
import kz.lorrobex.ib_for_business.data.models.sign_document.SaveSignList;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CurrencyConversionFormRepositoryImpl extends BaseRepositoryImpl implements CurrencyConversionFormRepository {

    @Override
    public Observable<ConversionForm> conversionNew() {
        // subscribeOn(Schedulers.io()) makes the subscription, and the upstream work it triggers,
        // happen on an io thread. observeOn(AndroidSchedulers.mainThread()) then delivers items,
        // errors and completion on the main thread, so subscribers may update views. Removing
        // either step changes the thread that callers run on, and every method below repeats the
        // same pair.
        return api.conversionNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ConversionForm> conversionOpen(String paymentId) {
        return api.conversionOpen(paymentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ConversionForm> conversionCheck(Map<String, String> param) {
        return api.conversionCheck(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> conversionSave(Map<String, String> param) {
        return api.conversionSave(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SaveSignList> conversionSaveSignList(Map<String, String> param) {
        return api.conversionSaveSignList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SignList> conversionSignList(Map<String, String> param) {
        return api.conversionSignList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseBody> conversionRoAssign(Map<String, String> param) {
        // The API method name differs from this method's name: it delegates to
        // getConversionRoAssign.
        return api.getConversionRoAssign(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ConversionCalculate> getConversionCalculate(Map<String, String> param) {
        return api.getConversionCalculate(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> conversionDelete(List<String> id) {
        return api.conversionDelete(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Call<ResponseBody> downloadConversion(String id, String type) {
        // The Call is returned unexecuted and without a scheduler, so the caller picks the thread.
        // execute() blocks the calling thread until the response arrives, while enqueue() runs the
        // request asynchronously.
        return api.downloadConversion(id, type);
    }
}
