/*
 * Lazily creates one shared dashboard repository and rebinds it to the passed API on each call, so
 * every holder uses the latest API.
 */
package kz.lorrobex.ib_for_business.data.repository.dashboard;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class DashboardRepositoryProvider {

    private static DashboardRepository repository;

    @NonNull
    public static DashboardRepository provideRepository(API api) {
        if (repository == null) {
            repository = new DashboardRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }
}
