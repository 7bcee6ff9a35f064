/*
 * Reacts to choices in the payment details section. A chosen sender account retitles the amount
 * and VAT amount fields with its currency and fills the balance line; reference picks fill the KNP
 * and KBK fields; the read-only VAT amount is recomputed from the amount and rate fields. It works
 * on fields created by the init base view's init methods, and VAT steps are skipped when either
 * VAT field was never initialized.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.payments.base.payment_details;

import android.content.Context;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.references.Kbk;
import kz.lorrobex.ib_for_business.data.models.references.Knp;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class PaymentPaymentDetailsChangeFormBaseView extends PaymentPaymentDetailsInitFormBaseView implements PaymentPaymentDetailsForm {

    public PaymentPaymentDetailsChangeFormBaseView(Context context, boolean isEditable) {
        super(context, isEditable);
    }

    @Override
    public void onSenderIBANSelected(Account account) {
        // The account must be non-null; a missing available amount or currency code becomes null,
        // which the helpers below leave out of the text.
        String balance = account.getAvailable() != null ? BigDecimalUtils.format(
                                    account.getAvailable()) : null;
        String currency = account.getCurrency() != null && account.getCurrency().getCode() != null
                ? account.getCurrency().getCode() : null;

        editAmountViewTitle(currency);
        editNdsAmountViewTitle(currency);
        editAccountBalanceInfo(balance, currency);
    }

    private void editAmountViewTitle(String currency) {
        StringBuilder title = new StringBuilder();
        title.append(getString(R.string.sum));
        if (currency != null && !currency.isEmpty()) {
            title.append(" " + currency);
        }

        vAmount.editTitle(title.toString());
    }

    private void editNdsAmountViewTitle(String currency) {
        if (isNdsViewOk()) {
            StringBuilder ndsTitle = new StringBuilder();
            ndsTitle.append(getString(R.string.vat_sum));
            if (currency != null && !currency.isEmpty()) {
                ndsTitle.append(" " + currency);
            }

            vNdsAmount.editTitle(ndsTitle.toString());
        }
    }

    /**
     * With both values null the line shows only the balance label and a colon; each present value
     * is appended after a space, balance first.
     */
    private void editAccountBalanceInfo(String balance, String currency) {
        StringBuilder balanceText = new StringBuilder();
        balanceText.append(getString(R.string.account_balance));
        balanceText.append(":");
        if (balance != null && !balance.isEmpty()) {
            balanceText.append(" " + balance);
        }
        if (currency != null && !currency.isEmpty()) {
            balanceText.append(" " + currency);
        }

        tvSenderAccountBalanceInfo.setText(balanceText.toString());
    }

    @Override
    public void onKnpSelected(Knp knp) {
        vKnp.editParamValue(knp);
    }

    @Override
    public void calculateNdsAmount() {
        // Skipped when either VAT field is missing; a blank amount or rate clears the VAT amount
        // rather than leaving a stale result.
        if (isNdsViewOk()) {
            String amountString = vAmount.getParamValue();
            String ndsString = vNds.getParamValue();

            if (StringUtils.isStringOk(amountString)
                    && StringUtils.isStringOk(ndsString)) {
                double ndsAmount = calculateNdsAmount(amountString, ndsString);

                vNdsAmount.editParamValue(String.valueOf(ndsAmount));
            } else {
                vNdsAmount.clearParamValue();
            }
        }
    }

    /**
     * Extracts the VAT included in a gross amount: amount is rounded to 2 decimals, rate to 1,
     * then amount * rate / (100 + rate) is rounded HALF_UP to 2 decimals. Example: "1120" and "12"
     * give 1120 * 12 / 112 = 120.0. A non-numeric string makes new Double throw
     * NumberFormatException, which is not caught here.
     */
    private double calculateNdsAmount(String amountString, String ndsString) {
        Double amount = new Double(amountString);
        BigDecimal bigAmount = new BigDecimal(amount);
        amount = bigAmount.setScale(2, RoundingMode.HALF_UP).doubleValue();

        Double nds = new Double(ndsString);
        BigDecimal bigNds = new BigDecimal(nds);
        nds = bigNds.setScale(1, RoundingMode.HALF_UP).doubleValue();

        double ndsAmount = (amount * nds / (100 + nds));

        BigDecimal result = new BigDecimal(ndsAmount);
        double resultDouble = result.setScale(2, RoundingMode.HALF_UP).doubleValue();
        return resultDouble;
    }

    @Override
    public void showOrHideVincodView(String kbk) {
        // Only the two listed KBK codes show the vincod field; any other code hides it with GONE
        // so it takes no layout space. A null kbk throws NullPointerException in the String
        // switch.
        switch (kbk) {
            case "104401":
            case "204106":
                vVincod.setVisibility(View.VISIBLE);
                break;
            default:
                vVincod.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onKbkSelected(Kbk kbk) {
        vKbk.editParamValue(kbk.getCode());
    }

    @Override
    public void onRegistryTotalAmountChanged(double totalAmount) {
        // Written in String.valueOf form, so 1500.0 becomes "1500.0" and values from 10^7 up use E
        // notation such as "1.0E7".
        vAmount.editParamValue(String.valueOf(totalAmount));
    }

    @Override
    public void setPeriodValue(String value) {
        vPeriod.editParamValue(value);
    }

    @Override
    public void setPeriodEnabled(boolean isEnabled) {
        // On a read-only form the call is ignored, so the period cannot be made editable there.
        if (editable) {
            vPeriod.setEditable(isEnabled);
        }
    }

    private boolean isNdsViewOk() {
        return vNds != null && vNdsAmount != null;
    }
}
