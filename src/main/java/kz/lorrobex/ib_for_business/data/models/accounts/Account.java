/*
 * Holds one account's data behind read-only getters and adapts it to SpinnerObjectParent so a
 * spinner can show it. The IBAN serves as both the spinner title and the spinner value. The
 * additional spinner text joins the formatted available amount and the currency code. The selected
 * flag is the only field with a setter.
 */
package kz.lorrobex.ib_for_business.data.models.accounts;

import android.content.Context;

import java.math.BigDecimal;
import java.util.Date;

import kz.lorrobex.ib_for_business.data.models.spinner.SpinnerObjectParent;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class Account implements SpinnerObjectParent {

    private String iban;
    private Currency currency;
    private Bank bank;
    private BigDecimal balance;
    private BigDecimal hold;
    private BigDecimal available;
    private AccountStatus status;
    private Date opened;
    private Product product;
    private String deal;
    private Filial filial;

    public String getIban() {
        return iban;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Bank getBank() {
        return bank;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public BigDecimal getHold() {
        return hold;
    }

    public BigDecimal getAvailable() {
        return available;
    }

    public AccountStatus getStatus() {
        return status;
    }

    public Date getOpened() {
        return opened;
    }

    public Product getProduct() {
        return product;
    }

    public String getDeal() {
        return deal;
    }

    public Filial getFilial() {
        return filial;
    }

    @Override
    public String getSpinnerTitle(Context context) {
        // The context argument is not used; the title is the raw IBAN, the same string
        // getSpinnerValue returns.
        return iban;
    }

    @Override
    public String getSpinnerValue() {
        return iban;
    }

    @Override
    public String getSpinnerAdditionalValue() {
        // Builds the amount first, then the code: with available set and currency code "USD" the
        // result is the formatted amount, a space, then "USD"; with only one part present, that
        // part stands alone.
        StringBuilder sb = new StringBuilder();
        if (available != null) {
            sb.append(BigDecimalUtils.format(available));
        }
        if (currency != null && StringUtils.isStringOk(currency.getCode())) {
            // The space is added only after an amount, so a currency code on its own has no
            // leading space.
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(currency.getCode());
        }
        // Returns null rather than an empty string when neither the amount nor the code was
        // appended.
        return sb.length() > 0 ? sb.toString() : null;
    }

    /**
     * This is a primitive boolean, so it starts false.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
