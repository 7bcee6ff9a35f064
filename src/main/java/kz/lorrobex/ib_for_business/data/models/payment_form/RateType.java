/*
 * Rate type option for a spinner, built only through its constructor. description is the title,
 * key the value, and help the additional value.
 */
package kz.lorrobex.ib_for_business.data.models.payment_form;

import android.content.Context;

import kz.lorrobex.ib_for_business.data.models.spinner.SpinnerObjectParent;

public class RateType implements SpinnerObjectParent {
	private String help;
	private String description;
	private String key;

	public String getHelp() {
		return help;
	}

	public String getDescription() {
		return description;
	}

	public String getKey() {
		return key;
	}

	@Override
	public String getSpinnerTitle(Context context) {
		return description;
	}

	@Override
	public String getSpinnerValue() {
		return key;
	}

	@Override
	public String getSpinnerAdditionalValue() {
		return help;
	}

	/**
	 * The argument order is help, description, key; swapping two strings still compiles but puts
	 * the wrong text in the spinner.
	 */
	public RateType(String help, String description, String key) {
		this.help = help;
		this.description = description;
		this.key = key;
	}
}
