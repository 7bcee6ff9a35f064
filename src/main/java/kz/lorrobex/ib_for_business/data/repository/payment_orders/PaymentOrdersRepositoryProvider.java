/*
 * Supplies one shared PaymentOrdersRepositoryImpl, created lazily on first use. Each call sets the
 * passed api on it, so the latest api applies to all holders.
 */
package kz.lorrobex.ib_for_business.data.repository.payment_orders;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class PaymentOrdersRepositoryProvider {

    private static PaymentOrdersRepository repository;

    @NonNull
    public static PaymentOrdersRepository provideRepository(API api) {
        if (repository == null) {
            repository = new PaymentOrdersRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }
}
