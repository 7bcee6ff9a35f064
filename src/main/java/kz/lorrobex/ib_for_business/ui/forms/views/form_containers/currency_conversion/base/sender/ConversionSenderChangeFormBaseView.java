/*
 * Drives the sender section of a change-form currency conversion: it fills the account, rate type
 * and signer selectors, and keeps the two amounts, the currencies, the amount titles and the rate
 * views in step as values change. The fields it touches are declared in the init base view, and
 * the current rate type value decides which of the client, bank or treasury rate views is shown
 * and updated. Calculation results arrive through onConversionCalculate, which writes amounts and
 * rates back or shows the rate error on the visible rate view.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.currency_conversion.base.sender;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.configs.conversions.RateTypeEnums;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.data.models.payment_form.ConversionForm;
import kz.lorrobex.ib_for_business.data.models.payment_form.RateType;
import kz.lorrobex.ib_for_business.data.models.payment_form.utils.ConversionCalculate;
import kz.lorrobex.ib_for_business.ui.forms.utils.FormConversionUtils;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class ConversionSenderChangeFormBaseView extends ConversionSenderInitFormBaseView implements ConversionSenderForm {

    public ConversionSenderChangeFormBaseView(Context context, boolean editable) {
        super(context, editable);
    }

    @Override
    public void initReferences(ConversionForm form) {
        List<Account> accounts = form.getAccounts();
        // One account list feeds both the source and target account selectors.
        vIbanFrom.setObjectsAdapter(accounts, getString(R.string.no_values));
        vIbanTo.setObjectsAdapter(accounts, getString(R.string.no_values));
        vRateType.setObjectsAdapter(filterRateTypes(form.getRateTypes()), getString(R.string.no_values));
        vChief.setObjectsAdapter(form.getFirstSign(), getString(R.string.no_values));
        vMainbk.setObjectsAdapter(form.getSecondSign(), getString(R.string.no_values));
    }

    /**
     * Keeps the rate types whose non-null key RateTypeEnums.isAvailable accepts, in their original
     * order; a null input list, or one with nothing accepted, yields an empty list, never null.
     */
    private List<RateType> filterRateTypes(List<RateType> rateTypes) {
        List<RateType> filteredRateTypes = new ArrayList<>();
        if (rateTypes != null) {
            for (RateType rateType : rateTypes) {
                if (rateType.getKey() != null && RateTypeEnums.isAvailable(rateType.getKey())) {
                    filteredRateTypes.add(rateType);
                }
            }
        }
        return filteredRateTypes;
    }

    @Override
    public void onAmountFromEdit() {
        vFromCalculated.editParamValue("false");
        vAmountTo.editParamValue("");
    }

    @Override
    public void onAmountToEdit() {
        vFromCalculated.editParamValue("true");
        vAmountFrom.editParamValue("");
    }

    @Override
    public void onIbanFromSelected(Account item) {
        if (item.getCurrency() != null && item.getCurrency().getCode() != null) {
            vCurrencyFrom.editParamValue(item.getCurrency().getCode());
        } else {
            vCurrencyFrom.clearParamValue();
        }
    }

    @Override
    public void onIbanToSelected(Account item) {
        if (item.getCurrency() != null && item.getCurrency().getCode() != null) {
            vCurrencyTo.editParamValue(item.getCurrency().getCode());
        } else {
            vCurrencyTo.clearParamValue();
        }
    }

    @Override
    public void onCurrencyFromEdit(String currencyFrom) {
        vAmountFrom.editTitle(getSumWithCurrencyTitle(currencyFrom));
    }

    @Override
    public void onCurrencyToEdit(String currencyTo) {
        vAmountTo.editTitle(getSumWithCurrencyTitle(currencyTo));
    }

    /**
     * Builds the amount label from the sum string, a space and the currency code, then a colon;
     * for a null or empty currency it is just the sum string followed by the colon.
     */
    private String getSumWithCurrencyTitle(String currency) {
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.sum));
        if (currency != null && !currency.isEmpty()) {
            builder.append(" ").append(currency);
        }
        builder.append(":");
        return builder.toString();
    }

    @Override
    public void onConversionTypeSet() {
        showOrHideCrossRateRoundInfo();
    }

    @Override
    public void onConversionTypeEdit() {
        showOrHideCrossRateRoundInfo();
    }

    @Override
    public void onRateTypeSet(String rateType) {
        showOrHideCrossRateRoundInfo();
        processRateType(rateType);
    }

    @Override
    public void onRateTypeEdit(String rateType) {
        showOrHideCrossRateRoundInfo();
        processRateType(rateType);
    }

    private void showOrHideCrossRateRoundInfo() {
        if (FormConversionUtils.showCrossRateRoundedMessage(vRateType.getParamValue(), vConversionType.getParamValue())) {
            tvCrossRateRoundedInfo.setVisibility(VISIBLE);
        } else {
            tvCrossRateRoundedInfo.setVisibility(GONE);
        }
    }

    /**
     * Shows exactly one of the three rate views for "client", "bank" or "treasury" and hides the
     * other two; any other value changes nothing. rateType must be non-null, as switching on a
     * null String throws NullPointerException.
     */
    private void processRateType(String rateType) {
        switch (rateType) {
            case "client":
                vClientRate.setVisibility(VISIBLE);
                vBankRate.setVisibility(GONE);
                vTreasuryRate.setVisibility(GONE);
                break;
            case "bank":
                vBankRate.setVisibility(VISIBLE);
                vClientRate.setVisibility(GONE);
                vTreasuryRate.setVisibility(GONE);
                break;
            case "treasury":
                vTreasuryRate.setVisibility(VISIBLE);
                vClientRate.setVisibility(GONE);
                vBankRate.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void initExchangeRateType(String buyType) {
        String rateType = vRateType.getParamValue();
        String rate = null;
        if (rateType != null) {
            switch (rateType) {
                case "client":
                    rate = vClientRate.getParamValue();
                    break;
                case "bank":
                    rate = vBankRate.getParamValue();
                    break;
            }
        }
        String curFrom = vCurrencyFrom.getParamValue();
        String curTo = vCurrencyTo.getParamValue();

        if (StringUtils.isStringOk(buyType) && StringUtils.isStringOk(rate) && StringUtils.isStringOk(curFrom) && StringUtils.isStringOk(curTo)) {
            initExchangeRateType(rate,
                    FormConversionUtils.getBankRateFromCurrency(buyType, curFrom, curTo),
                    FormConversionUtils.getBankRateToCurrency(buyType, curFrom, curTo));
        }
    }

    /**
     * Hands the values to the client or bank rate view as rateFrom, rate, rateTo, an order that
     * differs from this method's own parameters.
     */
    private void initExchangeRateType(String rate, String rateFrom, String rateTo) {
        String rateType = vRateType.getParamValue();
        if (rateType != null) {
            switch (rateType) {
                case "client":
                    vClientRate.initExchangeRate(rateFrom, rate, rateTo);
                    break;
                case "bank":
                    vBankRate.initExchangeRate(rateFrom, rate, rateTo);
                    break;
            }
        }
    }

    @Override
    public void onConversionCalculate(ConversionCalculate conversionCalculate) {
        // Order matters on success: the bank rate is written before initExchangeRateType runs, so
        // the exchange rate line reads the fresh bank rate, while the client rate view keeps its
        // own value.
        if (conversionCalculate.getRateError() == null) {
            vConversionType.editParamValue(conversionCalculate.getConversionType());
            vAmountFrom.editParamValue(conversionCalculate.getAmountFrom());
            vAmountTo.editParamValue(conversionCalculate.getAmountTo());
            String rateType = vRateType.getParamValue();
            if (rateType != null) {
                switch (rateType) {
                    case "bank":
                        vBankRate.editParamValue(conversionCalculate.getBankRate());
                }
            }
            initExchangeRateType(conversionCalculate.getExchangeRateType());
        } else {
            String rateType = vRateType.getParamValue();
            // The single rate error message is wrapped as a FormError with an empty first argument
            // and shown only on the client or bank rate view; for treasury nothing is shown.
            FormError rateError = new FormError("", Arrays.asList(conversionCalculate.getRateError()));
            if (rateType != null) {
                switch (rateType) {
                    case "client":
                        vClientRate.showFieldError(rateError);
                        break;
                    case "bank":
                        vBankRate.showFieldError(rateError);
                        break;
                }
            }
        }
    }

    @Override
    public String getFromCalculatedViewValue() {
        return vFromCalculated.getParamValue();
    }

    @Override
    public void showIbanFromAccountStatus(String error) {
        vIbanFrom.showAccountStatus(error);
    }

    @Override
    public void showIbanCommissionAccountStatus(String error) {
    }

    @Override
    public void onIbanFromSet(String currency) {
        vIbanCommission.setParamValue(currency);
    }

    @Override
    public void onIbanFromEdit(String currency) {
        vIbanCommission.editParamValue(currency);
    }
}
