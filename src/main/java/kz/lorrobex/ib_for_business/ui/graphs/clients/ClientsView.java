/*
 * Contract `ClientsPresenter` uses to push clients dashboard results to the screen. Each amount
 * arrives as an already formatted string together with a currency code, which the panels print
 * after the amount, separated by a space.
 */
package kz.lorrobex.ib_for_business.ui.graphs.clients;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.graphs.clients.ClientsChartData;
import kz.lorrobex.ib_for_business.ui.graphs.base.GraphsFragmentBaseView;

public interface ClientsView extends GraphsFragmentBaseView {

    void showCreditorsAmountTotal(String result, String currency);

    void showCreditorsAmountMax(String result, String currency);

    void showCreditorsAmountMin(String result, String currency);

    void showDebtorsAmountTotal(String result, String currency);

    void showDebtorsAmountMax(String result, String currency);

    void showDebtorsAmountMin(String result, String currency);

    /**
     * The list may be null or empty, in which case the chart for that side is cleared.
     */
    void showCreditorsChartDataList(List<ClientsChartData> list);

    void showDebtorsChartDataList(List<ClientsChartData> list);

}
