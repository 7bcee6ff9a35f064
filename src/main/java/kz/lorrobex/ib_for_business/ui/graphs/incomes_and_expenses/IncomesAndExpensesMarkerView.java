/*
 * Tooltip shown above a tapped bar. refreshContent reads the IncomesAndExpensesInfoForMarker
 * stored on a BarEntry and fills a name line and an amount line, hiding whichever value is
 * missing, and getOffset positions the box.
 */
package kz.lorrobex.ib_for_business.ui.graphs.incomes_and_expenses;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

public class IncomesAndExpensesMarkerView extends MarkerView {

    private TextView tvAmount;
    private TextView tvName;

    public IncomesAndExpensesMarkerView(Context context) {
        super(context, R.layout.v_incomes_and_expenses_graph_marker);
        initView();
    }

    private void initView() {
        tvName = findViewById(R.id.tv_name);
        tvAmount = findViewById(R.id.tv_amount);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Any other entry type or data object hides both lines, leaving an empty marker.
        if (e instanceof BarEntry
                && ((BarEntry) e).getData() != null
                && ((BarEntry)e).getData() instanceof IncomesAndExpensesInfoForMarker) {

            BarEntry barEntry = (BarEntry) e;
            IncomesAndExpensesInfoForMarker infoForMarker = (IncomesAndExpensesInfoForMarker) barEntry.getData();

            if (infoForMarker.getAmount() != null) {
                tvAmount.setVisibility(VISIBLE);

                StringBuilder amount = new StringBuilder();
                // The amount uses the exact BigDecimal from the info object, not the entry's float
                // height, and the currency is appended after a space only when present.
                amount.append(BigDecimalUtils.format(infoForMarker.getAmount()));
                if (infoForMarker.getCurrency() != null) {
                    amount.append(" ").append(infoForMarker.getCurrency());
                }
                tvAmount.setText(amount.toString());
            } else {
                tvAmount.setVisibility(GONE);
            }

            if (infoForMarker.getTitle() != null) {
                tvName.setVisibility(VISIBLE);
                tvName.setText(infoForMarker.getTitle());
            } else {
                tvName.setVisibility(GONE);
            }

        } else {
            tvName.setVisibility(GONE);
            tvAmount.setVisibility(GONE);
        }

        // Called last so the base class measures and lays out the marker with the new text and
        // visibility.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally over the point and puts its bottom edge on it; a 200×80
        // marker is shifted by (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
