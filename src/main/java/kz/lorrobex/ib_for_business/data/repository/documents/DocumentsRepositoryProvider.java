/*
 * Lazily creates one shared DocumentsRepositoryImpl and returns it.
 */
package kz.lorrobex.ib_for_business.data.repository.documents;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class DocumentsRepositoryProvider {

    private static DocumentsRepository repository;

    public static @NonNull DocumentsRepository provideRepository(API api) {
        if (repository == null) repository = new DocumentsRepositoryImpl();
        // Each call hands the given API to the shared instance, and the last one wins.
        repository.setAPI(api);
        return repository;
    }

}
