/*
 * Declares the bank reference-data calls: the list of currencies the bank supports and a single
 * bank looked up by an id string, both as Observables.
 */
package kz.lorrobex.ib_for_business.data.repository.bank;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.accounts.Bank;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import rx.Observable;

public interface BankRepository extends BaseRepository {
    Observable<List<Currency>> getBankCurrencies();
    Observable<Bank> getBank(String id);
}
