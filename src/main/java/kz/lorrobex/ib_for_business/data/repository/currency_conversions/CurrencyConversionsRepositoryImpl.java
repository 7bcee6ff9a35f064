/*
 * Implements the conversion-list reads by passing them to the injected API and choosing the
 * operations endpoint or the ordinary list endpoint by the isOperation flag. zip merges three
 * requests into one ConversionsZip; every result is subscribed on an io thread and observed on the
 * main thread.
 */
package kz.lorrobex.ib_for_business.data.repository.currency_conversions;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.currency_conversion.list.Conversion;
import kz.lorrobex.ib_for_business.data.models.currency_conversion.list.ConversionsZip;
import kz.lorrobex.ib_for_business.data.models.directive.DocumentAction;
import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class CurrencyConversionsRepositoryImpl extends BaseRepositoryImpl implements CurrencyConversionsRepository {

    @Override
    public Observable<PaginationBase<Conversion>> getConversions(boolean isOperation, Map<String, Object> params) {
        // true selects getConversionsOperations and false selects getConversions, with the same
        // params map either way; both branches get identical scheduling.
        return isOperation
                ? api.getConversionsOperations(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                : api.getConversions(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ConversionsZip> zip(boolean isOperation, Map<String, Object> params) {
        // zip pairs the first item from each source and emits only after all three have emitted.
        // If any source fails, the whole result fails, and if any source completes without
        // emitting, nothing is emitted. The single subscribeOn after zip means all three sources
        // are subscribed from an io thread.
        return Observable.zip(
                isOperation ? api.getConversionsOperations(params) : api.getConversions(params),
                api.getConversionsButtons(),
                api.getBankCurrencies(),
                new Func3<PaginationBase<Conversion>, List<String>, List<Currency>, ConversionsZip>() {
                    @Override
                    public ConversionsZip call(PaginationBase<Conversion> base, List<String> actions, List<Currency> currencies) {
                        // Only getResult() of the page is passed on; nothing else in the
                        // PaginationBase object is used.
                        return new ConversionsZip(base.getResult(), actions, currencies);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DocumentAction> getConversionsActions(String id) {
        return api.getConversionsActions(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
