/*
 * Footer for the signing list that shows a document count and one row per map entry, with the
 * formatted amount followed by the key. Construction inflates the layout, binds the two views and
 * keeps the inflater in a field so initContent can inflate row views later. initContent can be
 * called any number of times after construction.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

public class SignListFooterView extends LinearLayout {

	private LayoutInflater inflater;

	private TextView tvDocsTotalAmount;
	private LinearLayout vgTotalSumContainer;

	public SignListFooterView(Context context) {
		super(context);
		inflate();
	}

	public SignListFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate();
	}

	public SignListFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate();
	}

	private void inflate() {
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.v_sign_list_footer, this);
		initView();
	}

	private void initView() {
		tvDocsTotalAmount = findViewById(R.id.tv_docs_total_amount);
		vgTotalSumContainer = findViewById(R.id.vg_total_sum_container);
	}


	public void initContent(int docsCount, Map<String, BigDecimal> totalSums) {
		tvDocsTotalAmount.setText(String.valueOf(docsCount));

		// Rows from a previous call are cleared first, so repeated calls replace the rows rather
		// than append to them.
		vgTotalSumContainer.removeAllViews();

		if (totalSums != null && !totalSums.isEmpty()) {
			for (Map.Entry<String, BigDecimal> item : totalSums.entrySet()) {
				// Entries with a null key or value are skipped. For example, {A=10, B=null} yields
				// a single row, format(10) + " A".
				if (item.getKey() != null && item.getValue() != null) {
					View v = inflater.inflate(R.layout.v_sign_list_total_sum_item, null);
					TextView tvItem = v.findViewById(R.id.tv_item);
					tvItem.setText(BigDecimalUtils.format(item.getValue()) + " " + item.getKey());
					vgTotalSumContainer.addView(v);
				}
			}
		}
	}

}
