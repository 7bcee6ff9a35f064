/*
 * A titled graph card whose body holds two `ClientsGraphInfoView` panels, one for creditors and
 * one for debtors. Each setter forwards unchanged to the panel for its side. The creditors figures
 * go to the panel with id `v_clients`, titled with the clients string, and the debtors figures go
 * to `v_debtors`.
 */
package kz.lorrobex.ib_for_business.ui.graphs.clients;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.graphs.clients.ClientsChartData;
import kz.lorrobex.ib_for_business.ui.graphs.GraphsParentView;

public class ClientsGraphView extends GraphsParentView {

    /**
     * Receives all of the creditors setters below, despite its name.
     */
    private ClientsGraphInfoView vClients;
    private ClientsGraphInfoView vDebtors;

    public ClientsGraphView(Context context) {
        super(context);
        inflate();
    }

    public ClientsGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ClientsGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * The title is set and the body inflated before `initView`, because the panel lookups need the
     * inflated body.
     */
    private void inflate() {
        setTitle(getContext().getString(R.string.dashboard_clients));
        inflateBodyView(R.layout.v_clients_graph);
        initView();
    }

    private void initView() {
        vClients = findViewById(R.id.v_clients);
        vDebtors = findViewById(R.id.v_debtors);
        vClients.setTitle(getContext().getString(R.string.clients));
        vDebtors.setTitle(getContext().getString(R.string.debtors));
    }

    public void setCreditorsAmountTotal(String amount, String currency) {
        vClients.setAmountTotal(amount, currency);
    }

    public void setCreditorsAmountMax(String amount, String currency) {
        vClients.setAmountMax(amount, currency);
    }

    public void setCreditorsAmountMin(String amount, String currency) {
        vClients.setAmountMin(amount, currency);
    }

    public void setDebtorsAmountTotal(String amount, String currency) {
        vDebtors.setAmountTotal(amount, currency);
    }

    public void setDebtorsAmountMax(String amount, String currency) {
        vDebtors.setAmountMax(amount, currency);
    }

    public void setDebtorsAmountMin(String amount, String currency) {
        vDebtors.setAmountMin(amount, currency);
    }

    /**
     * The list is passed through unchanged; a null or empty list, or one whose amounts sum to
     * zero, clears that chart.
     */
    public void setCreditorsChartDataList(List<ClientsChartData> list) {
        vClients.setGraph(list);
    }

    public void setDebtorsChartDataList(List<ClientsChartData> list) {
        vDebtors.setGraph(list);
    }

}
