/*
 * Popup shown over a highlighted chart entry. For a pie slice it shows the label, the slice's
 * percent and, when the slice carries a `ClientsChartData` with an amount, that amount formatted
 * with its currency. Any other entry falls back to just its Y value. Each child's visibility is
 * set again on every refresh, because one marker instance is reused for every highlight.
 */
package kz.lorrobex.ib_for_business.ui.graphs.clients;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.graphs.clients.ClientsChartData;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

public class ClientsMarkerView extends MarkerView {

    private TextView tvName;
    private TextView tvAmount;
    private TextView tvPercent;

    public ClientsMarkerView (Context context) {
        super (context, R.layout.v_clients_graph_marker);
        initView();
    }

    private void initView() {
        tvName = findViewById(R.id.tv_name);
        tvAmount = findViewById(R.id.tv_amount);
        tvPercent = findViewById(R.id.tv_percent);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        if (entry instanceof PieEntry) {
            PieEntry e = (PieEntry) entry;

            if (e.getLabel() != null) {
                tvName.setVisibility(VISIBLE);
                tvName.setText(e.getLabel());
            } else {
                tvName.setVisibility(GONE);
            }

            // This is the share computed when the slice was built, printed as a float; 33 appears
            // as `"33.0%"` and 25.00 as `"25.0%"`.
            float percent = e.getValue();
            tvPercent.setText(percent + "%");

            // The amount line is shown only when the attached data is a `ClientsChartData` with a
            // non-null amount. The currency is added after a space only when it is present.
            if (e.getData() != null && e.getData() instanceof ClientsChartData) {
                ClientsChartData chartData = (ClientsChartData) e.getData();
                if (chartData.getY() != null) {
                    tvAmount.setVisibility(VISIBLE);
                    StringBuilder amount = new StringBuilder();
                    amount.append(BigDecimalUtils.format(chartData.getY()));
                    if (chartData.getCurrency() != null) {
                        amount.append(" ");
                        amount.append(chartData.getCurrency());
                    }
                    tvAmount.setText(amount.toString());
                } else {
                    tvAmount.setVisibility(GONE);
                }
            } else {
                tvAmount.setVisibility(GONE);
            }
        } else {
            tvName.setVisibility(GONE);
            tvAmount.setVisibility(GONE);
            // Fallback for non-pie entries: the Y value as a whole number with grouping
            // separators.
            tvPercent.setText("" + Utils.formatNumber(entry.getY(), 0, true));
        }

        // Called after the texts change, so the base class sizes the marker to the new content.
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker horizontally on the touch point and places it fully above it. For a
        // 200×80 marker the offset is (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
