/*
 * Hands out one shared PasswordRepositoryImpl, created on the first call and reused afterwards.
 * Every call replaces its api with the one passed, so earlier holders use the new api too.
 */
package kz.lorrobex.ib_for_business.data.repository.password;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class PasswordRepositoryProvider {

    private static PasswordRepository repository;

    @NonNull
    public static PasswordRepository provideRepository(API api) {
        if (repository == null) {
            repository = new PasswordRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }
}
