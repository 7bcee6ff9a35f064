/*
 * Provides one lazily created OrganizationsRepositoryImpl for the whole process.
 */
package kz.lorrobex.ib_for_business.data.repository.organizations;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class OrganizationsRepositoryProvider {

    private static OrganizationsRepository repository;

    public static @NonNull OrganizationsRepository provideRepository(API api) {
        if (repository == null) repository = new OrganizationsRepositoryImpl();
        // The shared instance is rebound to the API passed most recently.
        repository.setAPI(api);
        return repository;
    }

}
