/*
 * Returns one shared ProcessRepositoryImpl, created on the first call and kept in a static field.
 * Each call also passes the given API to it through setAPI.
 */
package kz.lorrobex.ib_for_business.data.repository.process;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class ProcessRepositoryProvider {

    private static ProcessRepository repository;

    @NonNull
    public static ProcessRepository provideRepository(API api) {
        if (repository == null)
            repository = new ProcessRepositoryImpl();
        repository.setAPI(api);
        return repository;
    }
}
