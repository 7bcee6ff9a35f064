package kz.lorrobex.ib_for_business.data.repository.user;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

/**
 * Shares one UserRepositoryImpl; each call replaces its API with the one passed in.
 */
public class UserRepositoryProvider {

    private static UserRepository repository;

    @NonNull
    public static UserRepository provideRepository(API api) {
        if (repository == null) {
            repository = new UserRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }
}
