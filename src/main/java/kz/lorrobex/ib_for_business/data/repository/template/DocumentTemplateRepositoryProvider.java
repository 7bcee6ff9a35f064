/*
 * Hands out a single lazily created DocumentTemplateRepositoryImpl and points it at the API passed
 * in on every call.
 */
package kz.lorrobex.ib_for_business.data.repository.template;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class DocumentTemplateRepositoryProvider {

    private static DocumentTemplateRepository repository;

    @NonNull
    public static DocumentTemplateRepository provideRepository(API api) {
        if (repository == null)
            repository = new DocumentTemplateRepositoryImpl();
        repository.setAPI(api);

        return repository;
    }
}
