/*
 * Lazily creates one shared repository and rebinds it to the passed API on every call, so all
 * holders use whichever API was passed most recently.
 */
package kz.lorrobex.ib_for_business.data.repository.currency_conversion_forms;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class CurrencyConversionFormRepositoryProvider {

    private static CurrencyConversionFormRepository repository;

    @NonNull
    public static CurrencyConversionFormRepository provideRepository(API api) {
        if (repository == null) {
            repository = new CurrencyConversionFormRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }
}
