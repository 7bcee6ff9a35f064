/*
 * Hands out a single lazily created SignRepositoryImpl shared by all callers, each time rebound to
 * the given API.
 */
package kz.lorrobex.ib_for_business.data.repository.sign;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class SignRepositoryProvider {

    private static SignRepository repository;

    @NonNull
    public static SignRepository provideRepository(API api) {
        if (repository == null) {
            repository = new SignRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }
}
