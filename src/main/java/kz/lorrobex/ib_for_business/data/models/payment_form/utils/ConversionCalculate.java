/*
 * Read-only holder of currency conversion figures: source and target amounts, a bank rate, a rate
 * error text and two type labels, all kept as strings. With only getters and the default
 * constructor, each value is null on a fresh instance.
 */
package kz.lorrobex.ib_for_business.data.models.payment_form.utils;

public class ConversionCalculate {
    private String amountFrom;
    private String amountTo;
    private String bankRate;
    private String rateError;
    private String exchangeRateType;
    private String conversionType;

    public String getAmountFrom() {
        return amountFrom;
    }

    public String getAmountTo() {
        return amountTo;
    }

    public String getBankRate() {
        return bankRate;
    }

    public String getRateError() {
        return rateError;
    }

    public String getExchangeRateType() {
        return exchangeRateType;
    }

    public String getConversionType() {
        return conversionType;
    }
}
