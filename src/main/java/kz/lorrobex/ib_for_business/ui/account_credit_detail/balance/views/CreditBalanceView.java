/*
 * A compound LinearLayout that inflates its own child layout, keeps six TextViews and fills them
 * from an AccountDetail when initContent is called. The debt line is built as one styled text: the
 * formatted principal in a large size, then the currency code in a smaller size. The
 * recommended-payment lines take their strings from AccountDetail unchanged. Every constructor
 * inflates the layout, so initContent can be called on any instance once it is constructed.
 */
package kz.lorrobex.ib_for_business.ui.account_credit_detail.balance.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountDetail;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;
import kz.lorrobex.ib_for_business.utils.text_size.TextSizeUtils;

public class CreditBalanceView extends LinearLayout {

    private TextView tvDebtAmount;
    private TextView tvRepaymentRecSum;
    private TextView tvPrincipalPayment;
    private TextView tvExpSum;
    private TextView tvPenalties;
    private TextView tvRepaymentTotal;

    /**
     * Every constructor calls inflate after super, so the child views exist whether the view is
     * built in code or from XML.
     */
    public CreditBalanceView(Context context) {
        super(context);
        inflate();
    }

    public CreditBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public CreditBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's children straight to this LinearLayout;
        // initView must come after, because findViewById only finds children once they are
        // attached.
        layoutInflater.inflate(R.layout.view_credit_balance, this);
        initView();
    }

    /**
     * Each id must exist in view_credit_balance, since findViewById returns null for an id it
     * cannot find.
     */
    private void initView() {
        tvDebtAmount = findViewById(R.id.tv_debt_amount);
        tvRepaymentRecSum = findViewById(R.id.tv_repayment_rec_sum);
        tvPrincipalPayment = findViewById(R.id.tv_principal_payment);
        tvExpSum = findViewById(R.id.tv_exp_sum);
        tvPenalties = findViewById(R.id.tv_penalties);
        tvRepaymentTotal = findViewById(R.id.tv_repayment_total);
    }

    /**
     * accountDetail must not be null. The currency code falls back to an empty string when any
     * link in the statement, credit, account, currency chain is null.
     */
    public void initContent(AccountDetail accountDetail) {
        String currencyCode = "";
        if (accountDetail.getAccountStatement() != null
                && accountDetail.getAccountStatement().getCredit() != null
                && accountDetail.getAccountStatement().getCredit().getAccount() != null
                && accountDetail.getAccountStatement().getCredit().getAccount().getCurrency() != null
                && accountDetail.getAccountStatement().getCredit().getAccount().getCurrency().getCode() != null) {
            currencyCode = accountDetail.getAccountStatement().getCredit().getAccount().getCurrency().getCode();
        }
        // Without a principal the debt text is cleared, so a reused view does not keep an earlier
        // amount.
        if (accountDetail.getAccountStatement() != null
                && accountDetail.getAccountStatement().getCredit() != null
                && accountDetail.getAccountStatement().getCredit().getPrincipal() != null) {
            // For example, with currency code "USD" the text reads "<formatted principal> USD",
            // with the amount sized by sp_24 and the code by sp_16.
            tvDebtAmount.setText(formatText(BigDecimalUtils.format(accountDetail.getAccountStatement().getCredit().getPrincipal()),
                    currencyCode,
                    TextSizeUtils.getTextSize(R.dimen.sp_24),
                    TextSizeUtils.getTextSize(R.dimen.sp_16)));
        } else {
            tvDebtAmount.setText("");
        }
        String repaymentRecSum = getContext().getString(R.string.repayment_rec_sum);
        // With an empty currency code, the label is left with a trailing space.
        tvRepaymentRecSum.setText(repaymentRecSum + " " + currencyCode);
        // Unlike the debt line, a null recommended value leaves whatever text the view already
        // held.
        if (accountDetail.getRecomPrincipal() != null) tvPrincipalPayment.setText(accountDetail.getRecomPrincipal());
        if (accountDetail.getRecomOverdue() != null) tvExpSum.setText(accountDetail.getRecomOverdue());
        if (accountDetail.getRecomFine() != null) tvPenalties.setText(accountDetail.getRecomFine());
        if (accountDetail.getRecomTotal() != null) tvRepaymentTotal.setText(accountDetail.getRecomTotal());
    }

    @NonNull
    private CharSequence formatText(String first, String second, int firstTextSize, int secondTextSize) {
        SpannableString spannableStringFirst = new SpannableString(first);
        spannableStringFirst.setSpan(new AbsoluteSizeSpan(firstTextSize), 0, first.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString spannableStringSecond = new SpannableString(second);
        spannableStringSecond.setSpan(new AbsoluteSizeSpan(secondTextSize), 0, second.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return TextUtils.concat(spannableStringFirst, " ", spannableStringSecond);
    }
}
