/*
 * Read-only employee record with a typed amount (BigDecimal) and period (Date), unlike the
 * all-string AdapterEmployee. It has only getters and the default constructor, so the class itself
 * never assigns a field and every getter on a fresh instance returns null.
 */
package kz.lorrobex.ib_for_business.data.models.payment_form.registry;

import java.math.BigDecimal;
import java.util.Date;

public class FormEmployee {

    private String fName;
    private String lName;
    private String mName;
    private String iin;
    private String iban;
    /**
     * BigDecimal keeps the exact decimal amount, with no rounding through double as in
     * AdapterEmployee.getAmountDouble.
     */
    private BigDecimal amount;
    private Date period;
    private String reference;

    public String getFName() {
        return fName;
    }

    public String getLName() {
        return lName;
    }

    public String getMName() {
        return mName;
    }

    public String getIin() {
        return iin;
    }

    public String getIban() {
        return iban;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Date getPeriod() {
        return period;
    }

    public String getReference() {
        return reference;
    }
}
