/*
 * Conversion document form: form data and errors, flags for similar documents, checked and
 * editable, allowed value dates, first and second signatory lists, accounts, rate types, the
 * chosen exchange rate type and a list of button names.
 */
package kz.lorrobex.ib_for_business.data.models.payment_form;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.custom.DocumentFormData;
import kz.lorrobex.ib_for_business.data.models.custom.DocumentFormErrors;

public class ConversionForm {
	private boolean haveSimilarDocuments;
	private String allowValDates;
	private String formName;
	private DocumentFormData formData;
	private DocumentFormErrors formErrors;

	/**
	 * Every list starts empty, so its getter returns an empty list rather than null unless
	 * replaced. Each getter returns the stored list itself, so a caller's edits change this form.
	 */
	private List<FirstSign> firstSign = new ArrayList<>();
	private List<SecondSign> secondSign = new ArrayList<>();
	private List<Account> accounts = new ArrayList<>();
	/**
	 * RateType items give a spinner its description, key and help. The selected rate is kept apart
	 * in exchangeRateType as a plain string.
	 */
	private List<RateType> rateTypes = new ArrayList<>();

	private boolean checked;
	private boolean editable;
	private String exchangeRateType;
	private List<String> buttons = new ArrayList<>();

	public boolean isHaveSimilarDocuments() {
		return haveSimilarDocuments;
	}

	public String getAllowValDates() {
		return allowValDates;
	}

	public String getFormName() {
		return formName;
	}

	public List<FirstSign> getFirstSign() {
		return firstSign;
	}

	public List<SecondSign> getSecondSign() {
		return secondSign;
	}

	public DocumentFormData getFormData() {
		return formData;
	}

	public DocumentFormErrors getFormErrors() {
		return formErrors;
	}

	public List<Account> getAccounts() {
		return accounts;
	}

	public List<RateType> getRateTypes() {
		return rateTypes;
	}

	public String getExchangeRateType() {
		return exchangeRateType;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isEditable() {
		return editable;
	}

	public List<String> getButtons() {
		return buttons;
	}
}
