/*
 * Smaller form shape than PaymentOrderForm and ConversionForm, exposing only the similar-documents
 * flag, form errors, form data and the checked flag.
 */
package kz.lorrobex.ib_for_business.data.models.payment_form;

import kz.lorrobex.ib_for_business.data.models.custom.DocumentFormData;
import kz.lorrobex.ib_for_business.data.models.custom.DocumentFormErrors;

public class Form {
	private boolean haveSimilarDocuments;
	/**
	 * formErrors and formData use the same DocumentFormErrors and DocumentFormData types as the
	 * larger forms.
	 */
	private DocumentFormErrors formErrors;
	private DocumentFormData formData;
	private String formName;
	private boolean isChecked;

	public boolean isHaveSimilarDocuments() {
		return haveSimilarDocuments;
	}

	public DocumentFormErrors getFormErrors() {
		return formErrors;
	}

	public DocumentFormData getFormData() {
		return formData;
	}

	public boolean isChecked() {
		return isChecked;
	}
}
