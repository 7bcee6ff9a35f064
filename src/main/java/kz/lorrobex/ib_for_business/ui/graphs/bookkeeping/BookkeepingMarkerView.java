/*
 * Popup marker for the bookkeeping bar charts. It shows the label of the touched bar segment,
 * rendered as HTML, and places itself centered above the touched point.
 */
package kz.lorrobex.ib_for_business.ui.graphs.bookkeeping;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.Logger;

/**
 * Custom implementation of the MarkerView.
 */
public class BookkeepingMarkerView extends MarkerView {

    private TextView tvText;

    public BookkeepingMarkerView(Context context) {
        super(context, R.layout.v_bookkeeping_graph_marker);
        tvText = findViewById(R.id.tv_text);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Logger.e(getClass(), "stack index == " + highlight.getStackIndex());
        if (e instanceof BarEntry) {
            BarEntry entry = (BarEntry) e;
            if (entry.getData() != null && entry.getData() instanceof String[]) {
                String text = "";
                int index = 0;
                // In a stacked entry the highlight's stack index chooses the label; touching the
                // third segment gives index 2. A non-stacked entry or a stack index of -1 falls
                // back to index 0.
                if(entry.isStacked()){
                    int stackIndex = highlight.getStackIndex();
                    if(stackIndex != -1){
                        index = stackIndex;
                    }
                }
                String[] data = (String[]) entry.getData();
                // An index past the array or a null label leaves the text empty, so the marker
                // shows blank rather than failing.
                if(index < data.length && data[index] != null) {
                    text = data[index];
                }
                tvText.setText(Html.fromHtml(text));
            }
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height; a 200 by 80 marker
        // gets offset (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
