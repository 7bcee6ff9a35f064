/*
 * Wraps the organization list and organization-switch network calls. Each call is subscribed on
 * the io scheduler and observed on the Android main thread, and the data passes through unchanged.
 */
package kz.lorrobex.ib_for_business.data.repository.organizations;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.organization.Organization;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrganizationsRepositoryImpl extends BaseRepositoryImpl implements OrganizationsRepository {

    @Override
    public Observable<List<Organization>> getOrganizations() {
        return api
                .getOrganizations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> changeOrganization(Map<String, Object> params) {
        // The params map is forwarded to the endpoint as given, with no checks here.
        return api
                .changeOrganization(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
