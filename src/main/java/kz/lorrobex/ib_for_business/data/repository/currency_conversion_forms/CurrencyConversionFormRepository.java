/*
 * Declares the network operations on single currency conversion documents, taking request
 * parameters as string maps and returning rx Observables of the parsed responses. The exception is
 * downloadConversion, which returns a Retrofit Call that the caller must execute or enqueue
 * itself, so no threading is applied to it. Because it extends BaseRepository, an API must be set
 * before any method is used.
 */
package kz.lorrobex.ib_for_business.data.repository.currency_conversion_forms;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.payment_form.ConversionForm;
import kz.lorrobex.ib_for_business.data.models.payment_form.utils.ConversionCalculate;
import kz.lorrobex.ib_for_business.data.models.sign_document.SaveSignList;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;

public interface CurrencyConversionFormRepository extends BaseRepository {
    Observable<ConversionForm> conversionNew();

    Observable<ConversionForm> conversionOpen(String paymentId);

    Observable<ConversionForm> conversionCheck(Map<String, String> param);

    Observable<Object> conversionSave(Map<String, String> param);

    Observable<SaveSignList> conversionSaveSignList(Map<String, String> param);

    Observable<SignList> conversionSignList(Map<String, String> param);

    Observable<ResponseBody> conversionRoAssign(Map<String, String> param);

    Observable<ConversionCalculate> getConversionCalculate(Map<String, String> param);

    /**
     * Takes a list, so several ids can be passed in one call.
     */
    Observable<Object> conversionDelete(List<String> id);

    Call<ResponseBody> downloadConversion(String id, String type);
}
