/*
 * Contract for loading one page of security log events; callers pass the query parameters as a map
 * and receive the page asynchronously.
 */
package kz.lorrobex.ib_for_business.data.repository.security;

import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.models.security.SecurityLogEvent;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import rx.Observable;

public interface SecurityRepository extends BaseRepository {

    /**
     * The map's keys and values go to the API unchanged, so they must already match what that
     * request expects.
     */
    Observable<PaginationBase<SecurityLogEvent>> getSecurityLogEvents(Map<String, Object> data);
}
