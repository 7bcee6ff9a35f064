/*
 * Compound view that inflates a fixed warning layout into itself. Each constructor calls inflate
 * right after super, so the layout is attached whether the view is created in code or from XML.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;

public class ConversionCommissionWarnView extends LinearLayout {
	public ConversionCommissionWarnView(Context context) {
		super(context);
		inflate();
	}


	public ConversionCommissionWarnView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		inflate();
	}


	public ConversionCommissionWarnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate();
	}

	private void inflate() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children directly to this LinearLayout.
		inflater.inflate(R.layout.v_conversion_commission_warn, this);
	}
}
