/*
 * Payment order form carrying the same form data, errors, flags, signatory lists and buttons as
 * ConversionForm, plus an organization, sender, receiver and commission accounts, commission
 * types, two address length values and a status string. No setters exist, and the getters return
 * the stored objects and lists without copying.
 */
package kz.lorrobex.ib_for_business.data.models.payment_form;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.custom.DocumentFormData;
import kz.lorrobex.ib_for_business.data.models.custom.DocumentFormErrors;
import kz.lorrobex.ib_for_business.data.models.organization.Organization;

public class PaymentOrderForm {
	private boolean haveSimilarDocuments;
	private String allowValDates;
	private String formName;
	private Organization organization;
	private DocumentFormData formData;
	private DocumentFormErrors formErrors;

	/**
	 * The six lists start empty, so their getters give an empty list rather than null unless
	 * replaced. The list objects themselves are returned, so a caller's changes stay in this form.
	 */
	private List<FirstSign> firstSign = new ArrayList<>();
	private List<SecondSign> secondSign = new ArrayList<>();
	private List<Account> senderAccounts = new ArrayList<>();
	private List<Account> commissionAccounts = new ArrayList<>();
	/**
	 * Each item is a CommisionType spinner entry, offering code as its value and translateCode as
	 * its title.
	 */
	private List<CommisionType> commisionTypeList = new ArrayList<>();
	private List<Account> receiverAccounts = new ArrayList<>();

	/**
	 * These primitive ints read 0 when never set, unlike the nullable strings and objects.
	 */
	private int cnfForeignContractorAddress1Length;
	private int cnfForeignContractorAddress2Length;
	private boolean editable;
	private boolean checked;
	private List<String> buttons = new ArrayList<>();

	private String status;

	public boolean isHaveSimilarDocuments() {
		return haveSimilarDocuments;
	}

	public String getAllowValDates() {
		return allowValDates;
	}

	public String getFormName() {
		return formName;
	}

	public Organization getOrganization() {
		return organization;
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

	public List<Account> getSenderAccounts() {
		return senderAccounts;
	}

	public List<Account> getCommissionAccounts() {
		return commissionAccounts;
	}

	public List<CommisionType> getCommisionTypeList() {
		return commisionTypeList;
	}

	public int getCnfForeignContractorAddress1Length() {
		return cnfForeignContractorAddress1Length;
	}

	public int getCnfForeignContractorAddress2Length() {
		return cnfForeignContractorAddress2Length;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isChecked() {
		return checked;
	}

	public List<String> getButtons() {
		return buttons;
	}

	public List<Account> getReceiverAccounts() {
		return receiverAccounts;
	}

	public String getStatus() {
		return status;
	}
}
