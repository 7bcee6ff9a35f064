/*
 * Drives a foreign-currency payment form by sending each field event, keyed by its parameter name,
 * to one of five section views: sender, beneficiary, payment details, payment purpose and note.
 * Subclasses create those sections in initFormItems and store them in the protected fields. After
 * that, the value-set, value-edit, text-watcher, object-selection and activity-result callbacks
 * dispatch to them. Lookups started here return through processAccount and
 * processForeignContractor. A contractor or currency change also asks the shared references object
 * to reload the contractor account and passport deal lists. Any parameter flagged by
 * isRoAssignParamName also re-runs onRoAssignChanged after its section handling.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;
import kz.lorrobex.ib_for_business.data.models.references.Country;
import kz.lorrobex.ib_for_business.data.models.references.ForeignContractorAccount;
import kz.lorrobex.ib_for_business.data.models.references.Knp;
import kz.lorrobex.ib_for_business.data.models.references.Kvo;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignBank;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignContractor;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignContractorShort;
import kz.lorrobex.ib_for_business.data.models.references.references_old.PassportDealOld;
import kz.lorrobex.ib_for_business.ui.forms.tabs.base.PaymentFormBaseFragment;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.form_references.PaymentOrderInForeignCurrencyReferences;
import kz.lorrobex.ib_for_business.ui.forms.tabs.ro_assign.RoAssignForForeignCurrency;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.beneficiary.BeneficiaryChangeForm;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.note.NoteChangeForm;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_details.PaymentDetailsChangeForm;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_purpose.PaymentPurposeChangeForm;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.sender.SenderChangeForm;
import kz.lorrobex.ib_for_business.utils.AccountStatusUtils;
import kz.lorrobex.ib_for_business.utils.Logger;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public abstract class F_ForeignCurrencyPaymentBase extends PaymentFormBaseFragment implements PaymentOrderInForeignCurrencyReferences {

    /**
     * Section views that each subclass assigns in initFormItems. Every handler below calls them
     * without a null check, so all five must be set before setFormReferences or any value event
     * reaches this fragment.
     */
    protected SenderChangeForm vSenderForm;
    protected BeneficiaryChangeForm vBeneficiary;
    protected PaymentDetailsChangeForm vPaymentDetails;
    protected PaymentPurposeChangeForm vPaymentPurpose;
    protected NoteChangeForm vNote;

    @Override
    protected void initRoAssign() {
        // Supplies the foreign-currency variant of the RO-assign operations, bound to the
        // inherited form container view.
        roAssignOperations = new RoAssignForForeignCurrency(vgContainer);
    }

    @Override
    protected void initFormItems() {
        // A template name field is added only for templates whose templateType is not 3. For
        // example, a template of type 1 gets the field, while a non-template or a type 3 template
        // does not. Subclasses call this first, so the field lands above their sections.
        if (isTemplate && templateType != 3) {
            addTemplateNameFormView();
        }
    }

    @Override
    public void setFormReferences(PaymentOrderForm paymentOrder) {
        // The sender section receives the whole payment order. The beneficiary section takes only
        // the two contractor address length limits from it.
        vSenderForm.initReferences(paymentOrder);
        vBeneficiary.setAddress1MaxLength(paymentOrder.getCnfForeignContractorAddress1Length());
        vBeneficiary.setAddress2MaxLength(paymentOrder.getCnfForeignContractorAddress2Length());
    }

    @Override
    public void onValueSet(String paramName, Object value) {
        Logger.e(getClass(), "onValueSet : " + paramName + " = " + value.toString());
        // Each case acts only when the value is a String, so a value of any other type is ignored,
        // as is any parameter name not listed here. This handler does not call onRoAssignChanged,
        // unlike the edit and selection handlers.
        switch (paramName) {
            case "senderIban":
                if (value instanceof String) {
                    // Starts an account lookup by the typed IBAN. The "senderIban" branch of
                    // processAccount below consumes the result.
                    getAccountByIban(paramName, (String) value);
                }
                break;
            case "contractorForm.name":
                if (value instanceof String) {
                    onForeignContractorObjectSelected();
                }
                break;
            case "currency":
                if (value instanceof String) {
                    // A currency change reloads the contractor account and passport deal lists,
                    // like a contractor change, and then lets the sender section initialise for
                    // the new currency.
                    onForeignContractorObjectSelected();
                    vSenderForm.onCurrencyChangeInit((String) value);
                }
                break;
            case "kvo":
                if (value instanceof String) {
                    vPaymentPurpose.onKvoSet((String) value);
                }
                break;
        }
    }

    @Override
    public void onValueEdit(String paramName, Object value) {
        Logger.e(getClass(), "onValueEdit : " + paramName + " = " + value.toString());
        switch (paramName) {
            case "currency":
                // A user edit of the currency reloads only the passport deal list, not the
                // contractor accounts. It calls onCurrencyChange rather than the
                // onCurrencyChangeInit used when the value is set.
                references.checkAndGetPassportDealList();
                vSenderForm.onCurrencyChange((String) value);
                break;
        }

        // This check runs for every parameter name, including those without a case above, so
        // RO-assign recalculation does not depend on the switch.
        if (isRoAssignParamName(paramName)) {
            onRoAssignChanged();
        }
    }

    @Override
    public void onValueEditFromEditTextWatcher(String paramName, Object value) {
        Logger.e(getClass(), "onValueEditFromEditText : " + paramName + " = " + value.toString());
        // Called as the user types. For both swift-code fields, the beneficiary section is told
        // first, and then a lazy bank search starts with the current text, passing the field's
        // parameter name along.
        switch (paramName) {
            case "contractorAccountForm.iban":
                vBeneficiary.onForeignContractorAccountValueEdit();
                break;
            case "contractorAccountForm.swiftcode":
                vBeneficiary.onSwiftcodeValueEdit();
                references.foreignBankLazyList(paramName, value.toString());
                break;
            case "contractorAccountForm.intermediary_swiftcode":
                vBeneficiary.onIntermediarySwiftcodeValueEdit();
                references.foreignBankLazyList(paramName, value.toString());
                break;
            case "passportDealForm.contractNumber":
                vPaymentPurpose.onContractNumberValueEdit();
                break;
            case "kvo":
                vPaymentPurpose.onKvoEdit();
                break;
        }

        if (isRoAssignParamName(paramName)) {
            onRoAssignChanged();
        }
    }

    @Override
    public void onValueObjectSelected(String paramName, Object value) {
        // Handles an item picked from a list. Each case checks the value's type and does nothing
        // on a mismatch.
        switch (paramName) {
            case "senderIban":
                if (value instanceof Account) {
                    Account account = (Account) value;
                    // The sender and payment details sections get the picked account at once. The
                    // account is then looked up again by its IBAN, a step skipped when the IBAN is
                    // null.
                    vSenderForm.onSenderIBANSelected(account);
                    vPaymentDetails.onSenderIBANSelected(account);
                    String iban = account.getIban();
                    if (iban != null) {
                        getAccountByIban(paramName, iban);
                    }
                }
                break;
            case "contractorForm.name":
                if (value instanceof ForeignContractorShort) {
                    ForeignContractorShort foreignContractorShort = (ForeignContractorShort) value;
                    // The short contractor only carries an IBAN, so the full contractor is fetched
                    // by it. Passing false makes processForeignContractor use the plain selection
                    // path.
                    getForeignContractor(foreignContractorShort.getIban(), false);
                }
                break;
            case "contractorAccountForm.iban":
                if (value instanceof ForeignContractorAccount) {
                    ForeignContractorAccount foreignContractorAccount = (ForeignContractorAccount) value;
                    vBeneficiary.onForeignContractorAccountSelected(foreignContractorAccount);
                }
                break;
            case "passportDealForm.contractNumber":
                if (value instanceof PassportDealOld) {
                    PassportDealOld passportDeal = (PassportDealOld) value;
                    vPaymentPurpose.onPassportDealSelected(passportDeal);
                }
                break;
            // Both swift fields share one handler, and paramName tells the beneficiary section
            // which field the bank belongs to.
            case "contractorAccountForm.swiftcode":
            case "contractorAccountForm.intermediary_swiftcode":
                if (value instanceof ForeignBank) {
                    ForeignBank foreignBank = (ForeignBank) value;
                    vBeneficiary.onForeignBankSelected(paramName, foreignBank);
                }
                break;
            case "kvo":
                if (value instanceof Kvo) {
                    Kvo kvo = (Kvo) value;
                    vPaymentPurpose.onKvoSelected(kvo);
                }
                break;
        }
        if (isRoAssignParamName(paramName)) {
            onRoAssignChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled. Every case returns early when the intent carries no
        // "bundle" extra, and request codes not listed are ignored.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = null;
            if (intent != null) {
                bundle = intent.getBundleExtra("bundle");
                if (bundle != null) {
                    bundle.getString("paramName");
                }
            }
            switch (requestCode) {
                // Each case reads the chosen item from the bundle's "object" parcelable. Code 1002
                // delivers a Knp to the payment details section.
                case 1002:
                    if (bundle == null) {
                        return;
                    }
                    Knp knp = bundle.getParcelable("object");
                    vPaymentDetails.onKnpSelected(knp);
                    break;
                case 1004:
                    if (bundle == null) {
                        return;
                    }
                    ForeignContractorShort foreignContractorShort = bundle.getParcelable("object");
                    // Code 1004 fetches the full contractor with fromActivityResult set to true,
                    // so processForeignContractor routes it to the activity-result variant of the
                    // beneficiary handler.
                    getForeignContractor(foreignContractorShort.getIban(), true);
                    break;
                case 1008:
                    if (bundle == null) {
                        return;
                    }
                    Kvo kvo = bundle.getParcelable("object");
                    // A Kvo returned through code 1008 updates both the payment details and the
                    // payment purpose sections. A Kvo picked in onValueObjectSelected updates only
                    // the purpose section.
                    vPaymentDetails.onKvoSelected(kvo);
                    vPaymentPurpose.onKvoSelected(kvo);
                    break;
                case 1007:
                    if (bundle == null) {
                        return;
                    }
                    Country country = bundle.getParcelable("object");
                    vBeneficiary.onCountrySelected(country);
                    break;
            }
        }
    }

    /**
     * Shared by the contractor name and currency branches of onValueSet and by
     * processForeignContractor. It reloads the contractor account list and the passport deal list
     * together.
     */
    private void onForeignContractorObjectSelected() {
        references.checkAndGetForeignContractorAccountList();
        references.checkAndGetPassportDealList();
    }

    @Override
    public void onErrorRepeatRequestClick(String paramName) {
        Logger.e(getClass(), "onErrorRepeatRequestClick == " + paramName);
        // Only a failed "roAssign" request is retried, by running onRoAssignChanged again. Every
        // other parameter name is ignored here.
        switch (paramName) {
            case "roAssign":
                onRoAssignChanged();
                break;
        }
    }

    @Override
    public void processAccount(String paramName, Account account) {
        // The base handling runs first. A failed lookup gives a null account, which hides the
        // status.
        super.processAccount(paramName, account);
        switch (paramName) {
            case "senderIban":
                // The payment details section receives the account even when it is null.
                vPaymentDetails.onSenderIBANSelected(account);
                // For example, a non-null account whose status showAccountStatusNotOk flags gets
                // the status message. A null account or an OK status clears it.
                if (account != null && AccountStatusUtils.showAccountStatusNotOk(account.getStatus())) {
                    // The message text is resolved from the status's translate code, and the
                    // sender section shows it only when the callback fires.
                    MessageUtils.getMessage(account.getStatus().getTranslateCode(), new MessageUtilsListener() {
                        @Override
                        public void onMessage(String msg) {
                            vSenderForm.showSenderIbanAccountStatus(msg);
                        }
                    });
                } else {
                    vSenderForm.hideSenderIbanAccountStatus();
                }
                break;
        }
    }

    @Override
    public void processForeignContractor(ForeignContractor foreignContractor, boolean fromActivityResult) {
        // The flag selects which beneficiary handler applies the contractor. Either way, the
        // account and passport deal lists are reloaded afterwards.
        if (fromActivityResult) {
            vBeneficiary.onForeignContractorSelectedFromActivityResult(foreignContractor);
        } else {
            vBeneficiary.onForeignContractorSelected(foreignContractor);
        }
        onForeignContractorObjectSelected();
    }
}
