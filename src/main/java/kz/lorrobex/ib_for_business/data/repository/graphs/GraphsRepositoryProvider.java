/*
 * Keeps one lazily built GraphsRepositoryImpl and rebinds its API on each request.
 */
package kz.lorrobex.ib_for_business.data.repository.graphs;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class GraphsRepositoryProvider {

    private static GraphsRepository repository;

    public static @NonNull GraphsRepository provideRepository(API api) {
        if (repository == null) repository = new GraphsRepositoryImpl();
        // The shared instance always ends up using the API from the latest call.
        repository.setAPI(api);
        return repository;
    }

}
