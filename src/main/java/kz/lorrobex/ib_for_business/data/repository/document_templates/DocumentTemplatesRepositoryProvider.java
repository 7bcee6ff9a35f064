/*
 * Hands out one lazily created DocumentTemplatesRepositoryImpl that is shared across the process.
 */
package kz.lorrobex.ib_for_business.data.repository.document_templates;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class DocumentTemplatesRepositoryProvider {

    private static DocumentTemplatesRepository repository;

    public static @NonNull DocumentTemplatesRepository provideRepository(API api) {
        if (repository == null) repository = new DocumentTemplatesRepositoryImpl();
        // The API is reassigned on every call, so the most recent caller's client replaces the
        // earlier one on the shared instance.
        repository.setAPI(api);
        return repository;
    }

}
