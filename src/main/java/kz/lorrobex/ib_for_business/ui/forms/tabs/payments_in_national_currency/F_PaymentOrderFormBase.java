/*
 * Hosts a payment order form in national currency as a fragment and routes every field event to
 * the section view that owns it, keyed by parameter name. Subclasses create the five section views
 * in initFormItems and store them in the protected fields, so those fields must be set before any
 * value callback arrives. IBAN lookups started here (getAccountByIban, getBankByIban) come back
 * through processAccount and processBank, which update the sections. Period and currency changes
 * go out to the host activity through the listener captured in onAttach, and that listener is
 * cleared in onDetach.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;
import kz.lorrobex.ib_for_business.data.models.references.Bank;
import kz.lorrobex.ib_for_business.data.models.references.ContractorAccount;
import kz.lorrobex.ib_for_business.data.models.references.Kbk;
import kz.lorrobex.ib_for_business.data.models.references.Knp;
import kz.lorrobex.ib_for_business.ui.forms.tabs.base.PaymentFormBaseFragment;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnRegistryChangedListener;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.form_references.PaymentOrderInNationalCurrencyReferences;
import kz.lorrobex.ib_for_business.ui.forms.tabs.ro_assign.RoAssignForPaymentOrder;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.beneficiary.PaymentBeneficiaryForm;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.note.PaymentNoteForm;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_details.PaymentPaymentDetailsForm;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_purpose.PaymentPaymentPurposeForm;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.sender.PaymentSenderForm;
import kz.lorrobex.ib_for_business.utils.AccountStatusUtils;
import kz.lorrobex.ib_for_business.utils.Logger;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

/**
 * Содержит общую логику для всех форм платежных поручений в национальной валюте
 */
public abstract class F_PaymentOrderFormBase extends PaymentFormBaseFragment
    implements OnRegistryChangedListener, PaymentOrderInNationalCurrencyReferences {

  /**
   * Section views that the subclass initFormItems assigns; each dispatch method calls them without
   * a null check, so they must be set before values start flowing.
   */
  protected PaymentSenderForm vSenderForm;
  protected PaymentBeneficiaryForm vBeneficiary;
  protected PaymentPaymentDetailsForm vPaymentDetails;
  protected PaymentPaymentPurposeForm vPaymentPurpose;
  protected PaymentNoteForm vNote;

  /**
   * Host activity seen as a registry listener; it is only non-null between onAttach and onDetach,
   * so every use checks it first.
   */
  protected OnRegistryChangedListener onRegistryChangedListener;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Precondition: the hosting context must implement OnRegistryChangedListener, or this cast
    // throws ClassCastException at attach time.
    onRegistryChangedListener = (OnRegistryChangedListener) context;
  }

  @Override
  public void onDetach() {
    // Cleared before the base detach so that a period or currency callback arriving later is
    // skipped instead of reaching a departed activity.
    onRegistryChangedListener = null;
    super.onDetach();
  }

  @Override
  protected void initRoAssign() {
    // The ro-assign operations work on the same container that holds the form views.
    roAssignOperations = new RoAssignForPaymentOrder(vgContainer);
  }

  @Override
  protected void initFormItems() {
    // A template name field is added only for templates whose templateType is not 3. Subclasses
    // call this first, so the field sits above the sections.
    if (isTemplate && templateType != 3) {
      addTemplateNameFormView();
    }
  }

  /**
   * Handles values placed into fields programmatically. For currency and senderIban it calls the
   * "Init" variants, whereas onValueEdit calls the plain change handlers. Each case checks the
   * value type, so values of another type are ignored.
   */
  @Override
  public void onValueSet(String paramName, Object value) {
    switch (paramName) {

      case "branchPayment":
        if (value instanceof String) {
          vSenderForm.showOrHideBranchPayment((String) value);
        }
        break;

      case "urgent":
        if (value instanceof String) {
          vPaymentPurpose.showOrHideUrgentNoteView((String) value);
        }
        break;

      case "kbk":
        if (value instanceof String) {
          vPaymentDetails.showOrHideVincodView((String) value);
        }
        break;

      case "valDate":
        if (value instanceof String) {
          vPaymentPurpose.showOrHideUrgentView((String) value);
        }
        break;

      case "period":
        if (onRegistryChangedListener != null && value instanceof String) {
          onRegistryChangedListener.onPeriodChanged((String) value);
        }
        break;

      case "contractorAccountForm.iban":
        if (value instanceof String) {
          // The bank found for this IBAN arrives later in processBank, which fills the bank name
          // and toggles the urgent view.
          getBankByIban(paramName, (String) value);
        }
        break;

      case "currency":
        if (value instanceof String) {
          vSenderForm.onCurrencyChangeInit((String) value);
        }
        break;

      case "senderIban":
        if (value instanceof String) {
          String senderIban = (String) value;
          // Starts the account lookup whose result reaches processAccount under the same paramName
          // "senderIban", then lets the beneficiary section react to the sender IBAN at once.
          getAccountByIban(paramName, senderIban);
          vBeneficiary.onIbanChangeInit(senderIban);
        }
        break;
    }
  }

  /**
   * Handles user edits. The cases mirror onValueSet, but senderIban here only informs the
   * beneficiary and starts no account lookup.
   */
  @Override
  public void onValueEdit(String paramName, Object value) {
    switch (paramName) {
      case "currency":
        vSenderForm.onCurrencyChange((String) value);
        break;

      case "senderIban":
        if (value instanceof String) {
          vBeneficiary.onIbanChange((String) value);
        }
        break;
      case "branchPayment":
        if (value instanceof String) {
          vSenderForm.showOrHideBranchPayment((String) value);
        }
        break;

      case "contractorAccountForm.iban":
        if (value instanceof String) {
          getBankByIban(paramName, (String) value);
        }
        break;

      case "urgent":
        if (value instanceof String) {
          vPaymentPurpose.showOrHideUrgentNoteView((String) value);
        }
        break;

      case "kbk":
        if (value instanceof String) {
          vPaymentDetails.showOrHideVincodView((String) value);
        }
        break;

      case "valDate":
        if (value instanceof String) {
          vPaymentPurpose.showOrHideUrgentView((String) value);
        }
        break;

      case "period":
        if (onRegistryChangedListener != null && value instanceof String) {
          onRegistryChangedListener.onPeriodChanged((String) value);
        }
        break;
    }

    // Runs for every edited parameter, including names the switch did not match, so ro-assign data
    // is refreshed whenever a field it depends on changes.
    if (isRoAssignParamName(paramName)) {
      onRoAssignChanged();
    }
  }

  /**
   * Handles objects picked from lists or dropdowns rather than typed text.
   */
  @Override
  public void onValueObjectSelected(String paramName, Object value) {
    switch (paramName) {
      case "senderIban":
        if (value instanceof Account) {
          Account account = (Account) value;
          vSenderForm.onSenderIbanSelected(account);
          getAccountByIban(paramName, account.getIban());
        }
        break;

      case "contractorForm.name":
        if (value instanceof ContractorAccount) {
          ContractorAccount contractorAccount = (ContractorAccount) value;
          vBeneficiary.onContractorFormNameSelected(contractorAccount);
        }
        break;

      case "contractorAccountForm.iban":
        // A plain Account needs a bank lookup by its IBAN. A ContractorAccount is handed to the
        // beneficiary section directly with no lookup.
        if (value instanceof Account) {
          getBankByIban(paramName, ((Account) value).getIban());
        } else if (value instanceof ContractorAccount) {
          ContractorAccount contractorAccount = (ContractorAccount) value;
          vBeneficiary.onContractorAccountFormIbanSelected(contractorAccount);
        }
        break;

      case "contractorAccountForm.bic":
        if (value instanceof Bank) {
          Bank bank = (Bank) value;
          vBeneficiary.onBankSelected(bank);
        }
        break;
    }
  }

  @Override
  public void onValueEditFromEditTextWatcher(String paramName, Object value) {
    // Handles typing-driven changes. A change of either nds or amount recomputes the nds amount.
    // A typed beneficiary IBAN looks up its bank.
    switch (paramName) {
      case "contractorAccountForm.iban":
        if (value instanceof String) {
          getBankByIban(paramName, (String) value);
        }
        break;

      case "nds":
      case "amount":
        vPaymentDetails.calculateNdsAmount();
        break;

      case "valDate":
        if (value instanceof String) {
          vPaymentPurpose.showOrHideUrgentView((String) value);
        }
        break;

      case "period":
        if (onRegistryChangedListener != null && value instanceof String) {
          onRegistryChangedListener.onPeriodChanged((String) value);
        }
        break;

      case "kbk":
        if (value instanceof String) {
          vPaymentDetails.showOrHideVincodView((String) value);
        }
        break;
    }

    // As in onValueEdit, this check runs for every parameter after the switch.
    if (isRoAssignParamName(paramName)) {
      onRoAssignChanged();
    }

    // Autocomplete suggestions are requested for every typed parameter, whether or not the switch
    // matched it.
    getAutocompleteObjects(paramName);
  }

  @Override
  public void onErrorRepeatRequestClick(String paramName) {
    // Only "roAssign" has a retry action; a failed request under any other parameter is logged and
    // nothing else happens.
    Logger.e(getClass(), "onErrorRepeatRequestClick == " + paramName);

    switch (paramName) {
      case "roAssign":
        onRoAssignChanged();
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed reference screens leave the form unchanged.
    if (resultCode != Activity.RESULT_OK) return;

    Bundle bundle = null;
    if (data != null && data.getBundleExtra("bundle") != null) {
      bundle = data.getBundleExtra("bundle");
      bundle.getString("paramName");
    }

    // Each request code expects a Parcelable of a fixed type under the "object" key in the
    // "bundle" extra. For example, code 1003 reads a Kbk and passes it to the payment details
    // section.
    switch (requestCode) {
      case 1002:
        // When the result has no bundle, the method returns silently.
        if (bundle == null) return;
        final Knp knp = bundle.getParcelable("object");
        vPaymentDetails.onKnpSelected(knp);
        break;

      case 1003:
        if (bundle == null) return;
        final Kbk kbk = bundle.getParcelable("object");
        vPaymentDetails.onKbkSelected(kbk);
        break;

      case 1004:
        if (bundle == null) return;
        ContractorAccount contractorAccount = bundle.getParcelable("object");
        vBeneficiary.onContractorFormNameSelected(contractorAccount);
        break;

      case 1016:
        if (bundle == null) return;
        Bank bank = bundle.getParcelable("object");
        vBeneficiary.onBankSelected(bank);
        break;
    }
  }

  /**
   * Only senderIban results are handled here. The payment details section gets the account, the
   * host gets its currency code, and the sender section shows or hides the account-status warning.
   */
  @Override
  public void processAccount(String paramName, Account account) {
    super.processAccount(paramName, account);
    switch (paramName) {
      case "senderIban":
        vPaymentDetails.onSenderIBANSelected(account);

        // The currency defaults to an empty string: a null account, currency or code sends "" to
        // the host rather than null.
        String currency = "";
        if (account != null && account.getCurrency() != null && account.getCurrency().getCode() != null) {
          currency = account.getCurrency().getCode();
        }

        if (onRegistryChangedListener != null) {
          onRegistryChangedListener.onCurrencyChanged(currency);
        }

        if (account != null && AccountStatusUtils.showAccountStatusNotOk(account.getStatus())) {
          // The status text is resolved asynchronously from its translate code, so the warning
          // appears only when the callback fires.
          MessageUtils.getMessage(account.getStatus().getTranslateCode(), new MessageUtilsListener() {
            @Override
            public void onMessage(String message) {
              vSenderForm.showSenderIbanAccountStatus(message);
            }
          });
        } else {
          vSenderForm.hideSenderIbanAccountStatus();
        }
    }
  }

  @Override
  public void processBank(String paramName, kz.lorrobex.ib_for_business.data.models.accounts.Bank bank) {
    // A null bank, meaning no match for the IBAN, shows the default text and passes a null BIC,
    // which makes the urgent view visible.
    super.processBank(paramName, bank);
    if (bank != null) {
      processBankBic(bank.getBic());
      vBeneficiary.showBankName(bank.getName());
    } else {
      processBankBic(null);
      vBeneficiary.showBankName(getString(R.string.default_value));
    }
  }

  private void processBankBic(String bic) {
    // Only this one BIC, compared without regard to case, hides the urgent option. A null BIC or
    // any other value shows it.
    if (bic != null && bic.equalsIgnoreCase("ASFBKZKA")) {
      vPaymentPurpose.hideUrgentView();
    } else {
      vPaymentPurpose.showUrgentView();
    }
  }

  @Override
  public void onCurrencyChanged(String currencyCode) {

  }

  @Override
  public void onRegistryTotalAmountChanged(double totalAmount) {
    // The registry total is passed on to the payment details section.
    vPaymentDetails.onRegistryTotalAmountChanged(totalAmount);
  }

  @Override
  public void onPeriodChanged(String period) {

  }

  @Override
  public void setPeriodValue(String period) {
    vPaymentDetails.setPeriodValue(period);
  }

  @Override
  public void setPeriodEnabled(boolean isEnable) {
    vPaymentDetails.setPeriodEnabled(isEnable);
  }

  @Override
  public void setFormReferences(PaymentOrderForm form) {
    // The sender section always gets the references. The beneficiary section gets them only when
    // formType equals "OWN", ignoring case, and the organization is applied only when the form
    // carries one.
    vSenderForm.initReferences(form);
    if (formType.equalsIgnoreCase("OWN")) {
      vBeneficiary.initReferences(form);
    }

    if (form.getOrganization() != null) {
      vSenderForm.initOrganization(form.getOrganization());
    }
  }
}
