/*
 * Keeps one static BankRepositoryImpl, created on the first request. Every call passes the given
 * API to setAPI on that same instance, so the shared object is rebound on each call.
 */
package kz.lorrobex.ib_for_business.data.repository.bank;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class BankRepositoryProvider {

    private static BankRepository repository;

    @NonNull
    public static BankRepository provideRepository(API api) {
        if (repository == null) {
            repository = new BankRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }
}
