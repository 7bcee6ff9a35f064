package kz.lorrobex.ib_for_business.data.repository.auth;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

/**
 * Shares one AuthRepositoryImpl; each call replaces its API with the one passed in.
 */
public class AuthRepositoryProvider {

    private static AuthRepository repository;

    @NonNull
    public static AuthRepository provideRepository(API api) {
        if (repository == null) {
            repository = new AuthRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }
}
