/*
 * Declares fetching the user's organizations and switching the active organization, with request
 * params passed as a free-form map.
 */
package kz.lorrobex.ib_for_business.data.repository.organizations;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.organization.Organization;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import rx.Observable;

public interface OrganizationsRepository extends BaseRepository {

    Observable<List<Organization>> getOrganizations();

    /**
     * The result is typed as Object, so callers get no structured response from the switch.
     */
    Observable<Object> changeOrganization(Map<String, Object> params);

}
