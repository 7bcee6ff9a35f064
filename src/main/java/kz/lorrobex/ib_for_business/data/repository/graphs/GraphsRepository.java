/*
 * Declares dashboard chart queries for bookkeeping, clients, and income and expenses. Each query
 * takes its own params type and yields a matching dashboard model as an RxJava 1 Observable. The
 * network client comes from the inherited BaseRepository contract.
 */
package kz.lorrobex.ib_for_business.data.repository.graphs;

import kz.lorrobex.ib_for_business.data.models.graphs.bookkeping.DashboardBookkeeping;
import kz.lorrobex.ib_for_business.data.models.graphs.clients.DashboardClients;
import kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses.DashboardIncomeAndExpenses;
import kz.lorrobex.ib_for_business.data.params.graphs.DashboardBookkeepingParams;
import kz.lorrobex.ib_for_business.data.params.graphs.DashboardClientsParams;
import kz.lorrobex.ib_for_business.data.params.graphs.DashboardIncomeAndExpensesParams;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import rx.Observable;

public interface GraphsRepository extends BaseRepository {

    /**
     * Each method takes a distinct params class, so a request built for one chart cannot be passed
     * to another.
     */
    Observable<DashboardBookkeeping> dashboardBookkeeping(DashboardBookkeepingParams params);

    Observable<DashboardClients> dashboardClients(DashboardClientsParams params);

    Observable<DashboardIncomeAndExpenses> dashboardIncomeAndExpenses(DashboardIncomeAndExpensesParams params);

}
