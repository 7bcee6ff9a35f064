/*
 * Writes choices made outside the payment-details section into its fields. A chosen Knp or Kvo
 * goes into the matching autocomplete field. A chosen sender account updates two labels: the
 * amount title gains the account's currency code, and the balance line shows the available amount
 * and that code. Every callback uses fields that the parent's init methods assign, so those
 * methods must have run first.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.foreign_currency_payments.base.payment_details;

import android.content.Context;

import java.math.BigDecimal;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.references.Knp;
import kz.lorrobex.ib_for_business.data.models.references.Kvo;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

public class PaymentDetailsChangeFormBaseView extends PaymentDetailsInitFormBaseView implements PaymentDetailsChangeForm {

    public PaymentDetailsChangeFormBaseView(Context context, boolean editable) {
        super(context, editable);
    }

    @Override
    public void onKnpSelected(Knp knp) {
        vKnp.editParamValue(knp);
    }

    @Override
    public void onKvoSelected(Kvo kvo) {
        // Only the code reaches the field, while onKnpSelected passes the whole Knp; kvo must not
        // be null.
        vKvo.editParamValue(kvo.getCode());
    }

    @Override
    public void onSenderIBANSelected(Account senderAccount) {
        // Each value stays null when the account lacks it, and the helpers below then leave that
        // part out of the text.
        String accountBalance = null;
        String currencyCode = null;

        BigDecimal available = senderAccount.getAvailable();
        if (available != null) {
            accountBalance = BigDecimalUtils.format(senderAccount.getAvailable());
        }

        if (senderAccount.getCurrency() != null && senderAccount.getCurrency().getCode() != null) {
            currencyCode = senderAccount.getCurrency().getCode();
        }

        editAmountViewTitle(currencyCode);
        editAccountBalanceInfo(accountBalance, currencyCode);
    }

    /**
     * For example, code "USD" gives the sum label followed by " USD"; a null or empty code keeps
     * the label alone.
     */
    private void editAmountViewTitle(String currencyCode) {
        StringBuilder vAmountTitle = new StringBuilder();
        vAmountTitle.append(getString(R.string.sum));
        if (currencyCode != null && !currencyCode.isEmpty()) {
            vAmountTitle.append(" ").append(currencyCode);
        }
        vAmount.editTitle(vAmountTitle.toString());
    }

    /**
     * Builds the label, then a colon, then the balance and the code, each after a space and only
     * when it is non-null and non-empty; with neither present, only the label and colon remain.
     */
    private void editAccountBalanceInfo(String accountBalance, String currencyCode) {
        StringBuilder balanceInfo = new StringBuilder();
        balanceInfo.append(getString(R.string.account_balance));
        balanceInfo.append(":");
        if (accountBalance != null && !accountBalance.isEmpty()) {
            balanceInfo.append(" ").append(accountBalance);
        }
        if (currencyCode != null && !currencyCode.isEmpty()) {
            balanceInfo.append(" ").append(currencyCode);
        }
        tvSenderAccountBalanceInfo.setText(balanceInfo.toString());
    }

}
