/*
 * Lazily creates one shared repository and rebinds it to the passed API on every call, so all
 * holders use whichever API was passed most recently.
 */
package kz.lorrobex.ib_for_business.data.repository.currency_conversions;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class CurrencyConversionsRepositoryProvider {

    private static CurrencyConversionsRepository repository;

    @NonNull
    public static CurrencyConversionsRepository provideRepository(API api) {
        if (repository == null) {
            repository = new CurrencyConversionsRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }
}
