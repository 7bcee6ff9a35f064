/*
 * Holds one editable employee row of a registry form, keeping every entered value as raw text
 * together with a matching FormError slot per field and an expanded flag. Values are stored
 * exactly as typed, and getAmountDouble turns the amount text into a number only when asked.
 * Errors are set one field at a time through their setters, while clearFormErrors nulls all eight
 * error slots in one call and leaves the entered values, reference and expanded flag untouched.
 */
package kz.lorrobex.ib_for_business.data.models.payment_form.registry;

import kz.lorrobex.ib_for_business.data.models.custom.FormError;

public class AdapterEmployee {

    private String fName;
    private String lName;
    private String mName;
    private String iin;
    private String iban;
    private String period;
    private String amount;
    private String currency;
    /**
     * expanded and reference have no FormError partner, so clearFormErrors never touches them.
     */
    private boolean expanded;
    private String reference;

    /**
     * Each error field pairs with the value field of the same prefix; null means that field
     * currently has no error, which is the state clearFormErrors restores.
     */
    private FormError fNameFormError;
    private FormError lNameFormError;
    private FormError mNameFormError;
    private FormError iinFormError;
    private FormError ibanFormError;
    private FormError periodFormError;
    private FormError amountFormError;
    private FormError currencyFormError;

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getLName() {
        return lName;
    }

    public void setLName(String lName) {
        this.lName = lName;
    }

    public String getMName() {
        return mName;
    }

    public void setMName(String mName) {
        this.mName = mName;
    }

    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Parses the amount text to a double, returning 0 for null, empty or unparsable text, so a
     * result of 0 is shared by "0", "" and "abc"; for example "1500.50" gives 1500.5, while "abc"
     * prints a stack trace and gives 0.
     */
    public double getAmountDouble() {
        // The guard skips parsing for null and empty text, so those cases return 0 without any
        // stack trace being printed.
        if (amount != null && !amount.isEmpty()) {
            try {
                return Double.parseDouble(amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public FormError getFNameFormError() {
        return fNameFormError;
    }

    public void setFNameFormError(FormError fNameFormError) {
        this.fNameFormError = fNameFormError;
    }

    public FormError getLNameFormError() {
        return lNameFormError;
    }

    public void setLNameFormError(FormError lNameFormError) {
        this.lNameFormError = lNameFormError;
    }

    public FormError getMNameFormError() {
        return mNameFormError;
    }

    public void setMNameFormError(FormError mNameFormError) {
        this.mNameFormError = mNameFormError;
    }

    public FormError getIinFormError() {
        return iinFormError;
    }

    public void setIinFormError(FormError iinFormError) {
        this.iinFormError = iinFormError;
    }

    public FormError getIbanFormError() {
        return ibanFormError;
    }

    public void setIbanFormError(FormError ibanFormError) {
        this.ibanFormError = ibanFormError;
    }

    public FormError getPeriodFormError() {
        return periodFormError;
    }

    public void setPeriodFormError(FormError periodFormError) {
        this.periodFormError = periodFormError;
    }

    public FormError getAmountFormError() {
        return amountFormError;
    }

    public void setAmountFormError(FormError amountFormError) {
        this.amountFormError = amountFormError;
    }

    public FormError getCurrencyFormError() {
        return currencyFormError;
    }

    public void setCurrencyFormError(FormError currencyFormError) {
        this.currencyFormError = currencyFormError;
    }

    /**
     * Resets all eight error slots to null in one step; the entered values, reference and expanded
     * flag keep their current state.
     */
    public void clearFormErrors() {
        this.fNameFormError = null;
        this.lNameFormError = null;
        this.mNameFormError = null;
        this.iinFormError = null;
        this.ibanFormError = null;
        this.periodFormError = null;
        this.amountFormError = null;
        this.currencyFormError = null;
    }
}
