/*
 * Keeps one lazily created PersonalUsersRepositoryImpl in a static field. Every call returns that
 * same instance after passing it the given API through setAPI, so all callers share one
 * repository.
 */
package kz.lorrobex.ib_for_business.data.repository.personal_users;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class PersonalUsersRepositoryProvider {

    private static PersonalUsersRepository repository;

    @NonNull
    public static PersonalUsersRepository provideRepository(API api) {
        if (repository == null)
            repository = new PersonalUsersRepositoryImpl();
        repository.setAPI(api);
        return repository;
    }
}
