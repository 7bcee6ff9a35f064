/*
 * Fetches the three dashboard chart datasets through the network client and passes each result
 * through unchanged. Every method applies the same threading: the work is subscribed on the io
 * scheduler and delivered on the Android main thread. The api field must be set through the
 * provider before use.
 */
package kz.lorrobex.ib_for_business.data.repository.graphs;

import kz.lorrobex.ib_for_business.data.models.graphs.bookkeping.DashboardBookkeeping;
import kz.lorrobex.ib_for_business.data.models.graphs.clients.DashboardClients;
import kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses.DashboardIncomeAndExpenses;
import kz.lorrobex.ib_for_business.data.params.graphs.DashboardBookkeepingParams;
import kz.lorrobex.ib_for_business.data.params.graphs.DashboardClientsParams;
import kz.lorrobex.ib_for_business.data.params.graphs.DashboardIncomeAndExpensesParams;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GraphsRepositoryImpl extends BaseRepositoryImpl implements GraphsRepository {

    @Override
    public Observable<DashboardBookkeeping> dashboardBookkeeping(DashboardBookkeepingParams params) {
        // subscribeOn(io) moves the upstream work off the main thread. observeOn(mainThread)
        // delivers onNext and onError where UI code can update views directly.
        return api
                .dashboardBookkeeping(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DashboardClients> dashboardClients(DashboardClientsParams params) {
        // Same threading pattern as the bookkeeping query. Params are forwarded as given.
        return api
                .dashboardClients(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DashboardIncomeAndExpenses> dashboardIncomeAndExpenses(DashboardIncomeAndExpensesParams params) {
        // Same threading pattern, with params forwarded unchanged.
        return api
                .dashboardIncomeAndExpenses(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
