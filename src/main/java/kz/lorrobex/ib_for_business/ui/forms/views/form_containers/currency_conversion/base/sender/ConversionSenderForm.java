/*
 * Contract between the conversion sender section and its caller, covering reference loading, edit
 * and selection callbacks, calculation results and account status display. Callbacks come in Set
 * and Edit pairs for conversion type, rate type and source account, and getFromCalculatedViewValue
 * reports which amount side was entered.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.sender;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.payment_form.ConversionForm;
import kz.lorrobex.ib_for_business.data.models.payment_form.utils.ConversionCalculate;

public interface ConversionSenderForm {

    void initReferences(ConversionForm paymentForm);

    void onAmountFromEdit();

    void onAmountToEdit();

    void onIbanFromSelected(Account item);

    void onIbanToSelected(Account item);

    void onCurrencyFromEdit(String currencyFrom);

    void onCurrencyToEdit(String currencyTo);

    void onConversionTypeSet();

    void onConversionTypeEdit();

    void onRateTypeSet(String item);

    void onRateTypeEdit(String item);

    void initExchangeRateType(String buyType);

    void onConversionCalculate(ConversionCalculate conversionCalculate);

    String getFromCalculatedViewValue();

    void showIbanFromAccountStatus(String error);

    void showIbanCommissionAccountStatus(String error);

    void onIbanFromSet(String currency);

    void onIbanFromEdit(String currency);

}
