/*
 * Serves the security log request by passing the parameter map straight to the inherited api
 * client.
 */
package kz.lorrobex.ib_for_business.data.repository.security;

import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.models.security.SecurityLogEvent;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SecurityRepositoryImpl extends BaseRepositoryImpl implements SecurityRepository {

    @Override
    public Observable<PaginationBase<SecurityLogEvent>> getSecurityLogEvents(Map<String, Object> data) {
        // The request is subscribed on the IO scheduler and its result is delivered on the Android
        // main thread, so subscribers may update views directly. Errors from the call reach
        // onError unchanged.
        return api.getSecurityLogEvents(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
