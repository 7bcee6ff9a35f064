/*
 * Hands out a single lazily created SettingsRepositoryImpl and rebinds it to the caller's API on
 * every call.
 */
package kz.lorrobex.ib_for_business.data.repository.settings;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class SettingsRepositoryProvider {

    private static SettingsRepository repository;

    @NonNull
    public static SettingsRepository provideRepository(API api) {
        if (repository == null)
            repository = new SettingsRepositoryImpl();
        // This is not inside the null check, so each call replaces the API for every holder of the
        // shared instance.
        repository.setAPI(api);

        return repository;
    }
}
