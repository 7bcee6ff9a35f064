/*
 * Implements the bank calls by delegating to the inherited api field. Each call subscribes on the
 * IO scheduler and observes on the Android main thread, so subscribers get the currency list or
 * the bank on the UI thread.
 */
package kz.lorrobex.ib_for_business.data.repository.bank;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.accounts.Bank;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BankRepositoryImpl extends BaseRepositoryImpl implements BankRepository {

    @Override
    public Observable<List<Currency>> getBankCurrencies() {
        return api
                .getBankCurrencies()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Bank> getBank(String id) {
        return api
                .getBank(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
