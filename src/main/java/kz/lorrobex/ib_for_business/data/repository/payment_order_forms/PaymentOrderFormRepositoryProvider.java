/*
 * Keeps one lazily created PaymentOrderFormRepositoryImpl in a static field and sets the given api
 * on it on every call, so the latest api applies to all holders.
 */
package kz.lorrobex.ib_for_business.data.repository.payment_order_forms;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class PaymentOrderFormRepositoryProvider {
    private static PaymentOrderFormRepository repository;

    @NonNull
    public static PaymentOrderFormRepository provideRepository(API api) {
        if (repository == null) {
            repository = new PaymentOrderFormRepositoryImpl();
        }
        repository.setAPI(api);
        return repository;
    }
}
