/*
 * Keeps the injected API in a protected field that subclasses call for every request; the field
 * stays null until setAPI runs.
 */
package kz.lorrobex.ib_for_business.data.repository.base;

import kz.lorrobex.ib_for_business.network.API;

public class BaseRepositoryImpl implements BaseRepository {
    protected API api;

    @Override
    public void setAPI(API api) {
        this.api = api;
    }
}
