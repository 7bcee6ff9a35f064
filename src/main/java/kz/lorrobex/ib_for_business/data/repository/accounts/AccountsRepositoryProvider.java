/*
 * Hands out one shared AccountsRepositoryImpl, created lazily on the first call. Every call passes
 * its argument to setAPI on that same instance, so the shared object is rebound on each call, not
 * only when it is created.
 */
package kz.lorrobex.ib_for_business.data.repository.accounts;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class AccountsRepositoryProvider {

    private static AccountsRepository repository;

    @NonNull
    public static AccountsRepository provideRepository(API api) {
        if (repository == null) {
            repository = new AccountsRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }
}
