/*
 * Lists directive warnings and errors as colored text rows, with warnings in orange followed by
 * errors in red. setFields copies the given lists into fields and rebuilds the container through
 * initItems, which inflates one row per item with the inflater stored during construction.
 * MessageUtils fills each row's text from the item's translate code through a callback, so a row
 * may be attached before its text is set.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.directive.DirectiveError;
import kz.lorrobex.ib_for_business.data.models.directive.DirectiveWarning;
import kz.lorrobex.ib_for_business.utils.CustomColorUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public class SignListStatusView extends LinearLayout {

	private LayoutInflater inflater;

	private ViewGroup vgContainer;

	private List<DirectiveWarning> directiveWarnings;
	private List<DirectiveError> directiveErrors;

	public SignListStatusView(Context context) {
		super(context);
		inflate();
	}

	public SignListStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate();
	}

	public SignListStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate();
	}

	@TargetApi(21)
	public SignListStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		inflate();
	}

	private void inflate() {
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.v_sign_list_status, this);
		initView();
	}

	private void initView() {
		vgContainer = findViewById(R.id.vg_container);
	}


	/**
	 * Показывает списки предупреждений и ошибок
	 */
	public void setFields(List<DirectiveWarning> directiveWarnings, List<DirectiveError> directiveErrors) {
		// A null or empty list clears the stored one, so a previous call's warnings or
		// errors are not drawn again. Non-empty lists are copied, so later changes to the caller's
		// list are not shown.
		if (directiveWarnings != null && !directiveWarnings.isEmpty()) {
			this.directiveWarnings = new ArrayList<>();
			this.directiveWarnings.addAll(directiveWarnings);
		} else {
			this.directiveWarnings = null;
		}
		if (directiveErrors != null && !directiveErrors.isEmpty()) {
			this.directiveErrors = new ArrayList<>();
			this.directiveErrors.addAll(directiveErrors);
		} else {
			this.directiveErrors = null;
		}

		initItems();
	}

	private void initItems() {
		// Clearing first means each setFields call replaces the earlier rows. For example, 2
		// warnings followed by a call with no warnings and 1 error leaves one red row.
		vgContainer.removeAllViews();

		// Colors are resolved once per rebuild and shared by every row of that kind.
		int warningColor = CustomColorUtils.getColor(getContext(), R.color.orange);
		int errorColor = CustomColorUtils.getColor(getContext(), R.color.red);

		if (directiveWarnings != null) {
			for (final DirectiveWarning warning : directiveWarnings) {
				// The row is inflated without a parent and attached by the addView call below.
				View v = inflater.inflate(R.layout.v_sign_list_status_item, null);
				final TextView tvStatusItem = v.findViewById(R.id.tv_status_item);
				tvStatusItem.setTextColor(warningColor);

				// The row's TextView is captured as final so the listener can set the translated
				// text whenever the message arrives, even after the row is attached.
				MessageUtils.getMessage(warning.getTranslateCode(), new MessageUtilsListener() {
					@Override
					public void onMessage(String message) {
						tvStatusItem.setText(message);
					}
				});

				vgContainer.addView(v);
			}
		}

		if (directiveErrors != null) {
			// Errors are added after all warnings, so the container shows warnings first and then
			// errors, each in list order.
			for (final DirectiveError error : directiveErrors) {
				View v = inflater.inflate(R.layout.v_sign_list_status_item, null);
				final TextView tvStatusItem = v.findViewById(R.id.tv_status_item);
				tvStatusItem.setTextColor(errorColor);

				MessageUtils.getMessage(error.getTranslateCode(), new MessageUtilsListener() {
					@Override
					public void onMessage(String message) {
						tvStatusItem.setText(message);
					}
				});

				vgContainer.addView(v);
			}
		}
	}

}
