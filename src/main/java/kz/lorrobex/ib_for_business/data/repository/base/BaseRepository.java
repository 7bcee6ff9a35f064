/*
 * Common contract that lets a repository receive its API instance after construction instead of
 * through a constructor.
 */
package kz.lorrobex.ib_for_business.data.repository.base;

import kz.lorrobex.ib_for_business.network.API;

public interface BaseRepository {
    void setAPI(API api);
}
