/*
 * Returns one lazily created MessagesRepositoryImpl that is shared by all callers.
 */
package kz.lorrobex.ib_for_business.data.repository.messages;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.network.API;

public class MessagesRepositoryProvider {

    private static MessagesRepository repository;

    public static @NonNull MessagesRepository provideRepository(API api) {
        if (repository == null) repository = new MessagesRepositoryImpl();
        // The API is set on every call, so the latest client replaces any earlier one.
        repository.setAPI(api);
        return repository;
    }

}
