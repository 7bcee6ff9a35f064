/*
 * Passes each dashboard read to the injected API unchanged and gives each the same threading:
 * subscription on an io thread and delivery on the Android main thread. The four methods share no
 * state except api, so callers may subscribe to them in any order.
 */
package kz.lorrobex.ib_for_business.data.repository.dashboard;

import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardBalance;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardConversions;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardPaymentOrders;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardRates;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DashboardRepositoryImpl extends BaseRepositoryImpl implements DashboardRepository {

    /**
     * Leaves api null. DashboardRepositoryProvider sets it right after construction, and calling a
     * read before that throws a NullPointerException.
     */
    public DashboardRepositoryImpl() { }

    @Override
    public Observable<DashboardBalance> dashboardBalance() {
        return api.dashboardBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DashboardPaymentOrders> dashboardPaymentOrders() {
        return api.dashboardPaymentOrders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DashboardConversions> dashboardConversions() {
        return api.dashboardConversions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DashboardRates> dashboardRates() {
        return api.dashboardRates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
