/*
 * Declares four parameterless reads, one for each dashboard block: balance, payment orders,
 * conversions and rates. Because it extends BaseRepository, setAPI must be called before any of
 * them.
 */
package kz.lorrobex.ib_for_business.data.repository.dashboard;

import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardBalance;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardConversions;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardPaymentOrders;
import kz.lorrobex.ib_for_business.data.models.dashboard.DashboardRates;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import rx.Observable;

public interface DashboardRepository extends BaseRepository {

    Observable<DashboardBalance> dashboardBalance();

    Observable<DashboardPaymentOrders> dashboardPaymentOrders();

    Observable<DashboardConversions> dashboardConversions();

    Observable<DashboardRates> dashboardRates();
}
