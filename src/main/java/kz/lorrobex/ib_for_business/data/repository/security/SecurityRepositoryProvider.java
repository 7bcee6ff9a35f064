/*
 * Hands out a single lazily created SecurityRepositoryImpl to every caller and binds it to the API
 * passed in on each call.
 */
package kz.lorrobex.ib_for_business.data.repository.security;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class SecurityRepositoryProvider {

    private static SecurityRepository repository;

    @NonNull
    public static SecurityRepository provideRepository(API api) {
        if (repository == null) {
            repository = new SecurityRepositoryImpl();
        }
        // Runs on every call, so callers still holding the shared instance also switch to the most
        // recent API.
        repository.setAPI(api);

        return repository;
    }
}
