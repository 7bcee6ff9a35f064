/*
 * Builds the currency conversion payment form from four section views plus the common form views,
 * and routes field events mostly to the sender section. Edits to the accounts, rate type, amounts
 * or client rate, and the rate-refresh button, all lead to one recalculation path. That path asks
 * the presenter, which reads the request parameters back through getConversionCalculateParams and
 * returns the result through processConversionCalculate to the sender form. Reference picker
 * results arrive in onActivityResult and go to the payment details section. Recalculation needs
 * both the presenter (set in onActivityCreated) and conversionCalculateOperations (set in
 * initFormItems) to exist.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.conversion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.payment_form.ConversionForm;
import kz.lorrobex.ib_for_business.data.models.payment_form.utils.ConversionCalculate;
import kz.lorrobex.ib_for_business.data.models.references.ConversionTarget;
import kz.lorrobex.ib_for_business.data.models.references.Knp;
import kz.lorrobex.ib_for_business.ui.forms.tabs.base.PaymentFormBaseFragment;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interface_implementations.ConversionCalculateImplementation;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.form_references.CurrencyConversionReferences;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.params.ConversionCalculateParams;
import kz.lorrobex.ib_for_business.ui.forms.tabs.ro_assign.RoAssignForCurrencyConversion;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.ConversionNoteFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.ConversionPaymentDetailsFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.ConversionPaymentPurposeFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.ConversionSenderFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.note.ConversionNoteForm;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.payment_details.ConversionPaymentDetailsForm;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.payment_purpose.ConversionPaymentPurposeForm;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.sender.ConversionSenderForm;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.exchange_rate.OnUpdateRateInfoClickListener;
import kz.lorrobex.ib_for_business.utils.AccountStatusUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

public class ConversionFormFragment extends PaymentFormBaseFragment implements ConversionFormView, OnUpdateRateInfoClickListener, CurrencyConversionReferences {

    /**
     * Null until onActivityCreated runs, so any recalculation triggered before then would fail on
     * this field.
     */
    private ConversionFormPresenter presenter;

    /**
     * Built in initFormItems from the container and the sender form; getConversionCalculateParams
     * simply delegates to it.
     */
    private ConversionCalculateParams conversionCalculateOperations;

    /**
     * The section views are held through their form interfaces, and the event handlers below call
     * them directly, so they must be assigned before value events arrive.
     */
    private ConversionSenderForm vSenderForm;
    private ConversionPaymentDetailsForm vPaymentDetailsForm;
    private ConversionPaymentPurposeForm vPaymentPurposeForm;
    private ConversionNoteForm vNoteForm;

    /**
     * Passes the title, the two mode flags and the position to initArgs instead of taking
     * constructor arguments.
     */
    public static ConversionFormFragment newInstance(String title, boolean modeEdit, boolean edit, int position) {
        ConversionFormFragment fragment = new ConversionFormFragment();
        fragment.initArgs(title, modeEdit, edit, position);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter gets this fragment as its view; its init() has an empty body.
        presenter = new ConversionFormPresenter(this);
        presenter.init();
    }

    @Override
    protected void initRoAssign() {
        // RO assignment operations work on the shared container that holds all the form views.
        roAssignOperations = new RoAssignForCurrencyConversion(vgContainer);
    }

    @Override
    protected void initFormItems() {

        // Registering this fragment as the rate-refresh listener makes the sender section's
        // refresh action call onUpdateRateInfoClickListener and so recalculate.
        ConversionSenderFormView senderFormView = new ConversionSenderFormView(getContext(), modeEdit);
        senderFormView.setOnUpdateRateInfoClickListener(this);
        addFormView(senderFormView);
        vSenderForm = senderFormView;

        ConversionPaymentDetailsFormView paymentDetailsFormView = new ConversionPaymentDetailsFormView(getContext(), modeEdit);
        // Reference and date-filter listeners come from the base class; reference selections come
        // back through onActivityResult.
        paymentDetailsFormView.setOnOpenReferenceButtonClickListener(onOpenReferenceButtonClickListener);
        paymentDetailsFormView.setOnDateFilterPressedListener(onDateFilterPressedListener);
        addFormView(paymentDetailsFormView);
        vPaymentDetailsForm = paymentDetailsFormView;

        ConversionPaymentPurposeFormView paymentPurposeFormView = new ConversionPaymentPurposeFormView(getContext(), modeEdit);
        addFormView(paymentPurposeFormView);
        vPaymentPurposeForm = paymentPurposeFormView;

        ConversionNoteFormView noteFormView = new ConversionNoteFormView(getContext(), modeEdit);
        addFormView(noteFormView);
        vNoteForm = noteFormView;

        addCommonFormViews();

        // Created last because it takes vSenderForm, which would still be null if this ran before
        // that field was assigned.
        conversionCalculateOperations = new ConversionCalculateImplementation(vgContainer, vSenderForm);
    }

    @Override
    public void setFormReferences(ConversionForm formReferences) {
        vSenderForm.initReferences(formReferences);
    }

    @Override
    public void setExchangeRateType(String rateType) {
        vSenderForm.initExchangeRateType(rateType);
    }

    @Override
    public void onValueSet(String paramName, Object value) {
        // Unlike onValueEdit, setting a value never recalculates; non-String values for ibanFrom
        // and rateType are ignored, as are unknown names.
        switch (paramName) {
            case "ibanFrom":
                if (value instanceof String)
                    vSenderForm.onIbanFromSet((String) value);
                break;
            case "rateType":
                if (value instanceof String)
                    vSenderForm.onRateTypeSet((String) value);
                break;
            case "conversionType":
                vSenderForm.onConversionTypeSet();
                break;

        }
    }

    @Override
    public void onValueEdit(String paramName, Object value) {

        // For ibanFrom and rateType the recalculation sits outside the instanceof check, so it
        // runs even when the value isn't a String; ibanTo recalculates without notifying the
        // sender form, and currency edits don't recalculate.
        switch (paramName) {

            case "conversionType":
                vSenderForm.onConversionTypeEdit();
                break;

            case "ibanFrom":
                if (value instanceof String)
                    vSenderForm.onIbanFromEdit((String) value);
                conversionCalculate();
                break;

            case "ibanTo":
                conversionCalculate();
                break;

            case "currencyFrom":
                if (value instanceof String)
                    vSenderForm.onCurrencyFromEdit((String) value);
                break;

            case "currencyTo":
                if (value instanceof String)
                    vSenderForm.onCurrencyToEdit((String) value);
                break;

            case "rateType":
                if (value instanceof String)
                    vSenderForm.onRateTypeEdit((String) value);
                conversionCalculate();
                break;
        }

        // Any edit whose name counts as an RO assign parameter also refreshes the RO assignment,
        // whichever case above ran.
        if (isRoAssignParamName(paramName))
            onRoAssignChanged();
    }


    @Override
    public void onValueEditFromEditTextWatcher(String paramName, Object value) {
        // Two passes: the first tells the sender form which amount changed, and the second
        // recalculates. For example, typing in clientRate skips the first switch but still
        // recalculates.
        switch (paramName) {
            case "amountFrom":
                vSenderForm.onAmountFromEdit();
                break;

            case "amountTo":
                vSenderForm.onAmountToEdit();
                break;
        }

        switch (paramName) {
            case "amountFrom":
            case "amountTo":
            case "clientRate":
                conversionCalculate();
                break;
        }

        if (isRoAssignParamName(paramName))
            onRoAssignChanged();
    }

    @Override
    public void onValueObjectSelected(String paramName, Object value) {
        // ibanFrom updates the sender form and then looks up the account by IBAN; ibanTo only
        // updates the sender form; ibanCommission only does the lookup. Lookups are skipped when
        // the IBAN is null.
        switch (paramName) {
            case "ibanFrom":
                if (value instanceof Account) {
                    Account account = (Account) value;
                    vSenderForm.onIbanFromSelected(account);
                    if (account.getIban() != null)
                        getAccountByIban(paramName, account.getIban());
                }
                break;
            case "ibanTo":
                if (value instanceof Account) {
                    Account account = (Account) value;
                    vSenderForm.onIbanToSelected(account);
                }
                break;
            case "ibanCommission":
                if (value instanceof Account) {
                    Account account = (Account) value;
                    if (account.getIban() != null)
                        getAccountByIban(paramName, account.getIban());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picker results are dropped before any bundle is read.
        if (resultCode != Activity.RESULT_OK)
            return;

        Bundle bundle = null;

        // The bundle stays null when there is no intent or no "bundle" extra, and each case below
        // then returns without touching the form.
        if (data != null && data.getBundleExtra("bundle") != null) {
            bundle = data.getBundleExtra("bundle");
            bundle.getString("paramName");
        }

        switch (requestCode) {
            // KNP reference selected
            case 1002: {
                if (bundle == null)
                    return;
                Knp knp = bundle.getParcelable("object");
                vPaymentDetailsForm.onKnpSelected(knp);
                break;
            }
            // conversion target reference selected
            case 1006:
                if (bundle == null)
                    return;
                ConversionTarget conversionTarget = bundle.getParcelable("object");
                vPaymentDetailsForm.onConversionTargetSelected(conversionTarget);
        }
    }

    @Override
    public void onErrorRepeatRequestClick(String tag) {
        // Only the "roAssign" tag is retried, by rerunning the RO assignment; other tags are
        // ignored.
        switch (tag) {
            case "roAssign":
                onRoAssignChanged();
                break;
        }
    }

    @Override
    public void onUpdateRateInfoClickListener() {
        conversionCalculate();
    }

    @Override
    public void processAccount(final String paramName, Account account) {
        // The base class handles the account first; a status message is then loaded asynchronously
        // by its translate code and shown on the matching field, and param names other than
        // ibanFrom and ibanCommission show nothing.
        super.processAccount(paramName, account);
        if (account != null && AccountStatusUtils.showAccountStatusNotOk(account.getStatus()))
            MessageUtils.getMessage(account.getStatus().getTranslateCode(), new MessageUtilsListener() {
                @Override
                public void onMessage(String message) {
                    switch (paramName) {
                        case "ibanFrom":
                            vSenderForm.showIbanFromAccountStatus(message);
                            break;
                        case "ibanCommission":
                            vSenderForm.showIbanCommissionAccountStatus(message);
                            break;
                    }
                }
            });
    }

    /**
     * Every recalculation trigger in this fragment ends here, so the presenter always rebuilds the
     * parameters from the current form state.
     */
    private void conversionCalculate() {
        presenter.getConversionCalculate();
    }

    @Override
    public Map<String, String> getConversionCalculateParams() {
        return conversionCalculateOperations.getParams();
    }

    @Override
    public void processConversionCalculate(ConversionCalculate conversionCalculate) {
        // The calculation result goes only to the sender section, which owns the rate and amount
        // fields.
        vSenderForm.onConversionCalculate(conversionCalculate);
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, so its cleanup runs before the base class tears the view
        // down.
        presenter.onDestroyView();
        super.onDestroyView();
    }
}
