/*
 * Hands out one ReferencesRepositoryImpl, kept in a static field and created on first use. Each
 * call passes the given API to that shared instance through setAPI before returning it.
 */
package kz.lorrobex.ib_for_business.data.repository.references;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class ReferencesRepositoryProvider {

    private static ReferencesRepository repository;

    @NonNull
    public static ReferencesRepository provideRepository(API api) {
        if (repository == null)
            repository = new ReferencesRepositoryImpl();
        repository.setAPI(api);
        return repository;
    }
}
