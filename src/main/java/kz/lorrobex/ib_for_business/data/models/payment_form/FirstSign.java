/*
 * First-signatory option for a spinner. signatoryName is the title, globalId the value, and the
 * additional value is always null; iin is stored but not used by the spinner methods.
 */
package kz.lorrobex.ib_for_business.data.models.payment_form;

import android.content.Context;

import kz.lorrobex.ib_for_business.data.models.spinner.SpinnerObjectParent;

public class FirstSign implements SpinnerObjectParent {
	private String iin;
	private String signatoryName;
	private String globalId;

	public String getIin() {
		return iin;
	}

	public String getSignatoryName() {
		return signatoryName;
	}

	public String getGlobalId() {
		return globalId;
	}

	@Override
	public String getSpinnerTitle(Context context) {
		return getSignatoryName();
	}

	@Override
	public String getSpinnerValue() {
		return getGlobalId();
	}

	@Override
	public String getSpinnerAdditionalValue() {
		return null;
	}
}
