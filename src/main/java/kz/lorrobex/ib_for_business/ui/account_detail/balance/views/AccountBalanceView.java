/*
 * Compound view that inflates its own layout and shows three amounts: available, blocked and
 * current balance. Each amount is shown as a formatted number followed by the currency code. Every
 * constructor inflates the layout and binds the text views, so initContent can be called on any
 * instance.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.balance.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;
import kz.lorrobex.ib_for_business.utils.text_size.TextSizeUtils;

public class AccountBalanceView extends LinearLayout {
    private TextView tvAvailableAmount;
    private TextView tvBlockedAmount;
    private TextView tvCurrentBalance;

    public AccountBalanceView(Context context) {
        super(context);
        inflate();
    }

    public AccountBalanceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public AccountBalanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Inflating with this as the parent attaches the layout's children to this LinearLayout, which
     * is why initView can find them with findViewById right after.
     */
    private void inflate() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_account_balance, this);
        initView();
    }

    private void initView() {
        tvAvailableAmount = findViewById(R.id.tv_available_amount);
        tvBlockedAmount = findViewById(R.id.tv_blocked_amount);
        tvCurrentBalance = findViewById(R.id.tv_current_balance);
    }

    /**
     * The currency code falls back to an empty string when the currency or its code is missing.
     * Each null amount clears its field instead of leaving a previous value. The available amount
     * uses a larger size (sp_24) than hold and balance (sp_18). The currency is always sp_16.
     */
    public void initContent(Account account) {
        String currencyCode = "";
        if (account.getCurrency() != null && account.getCurrency().getCode() != null) {
            currencyCode = account.getCurrency().getCode();
        }

        if (account.getAvailable() != null) {
            tvAvailableAmount.setText(formatText(BigDecimalUtils.format(account.getAvailable()),
                    currencyCode, TextSizeUtils.getTextSize(R.dimen.sp_24),
                    TextSizeUtils.getTextSize(R.dimen.sp_16)));

        } else {
            tvAvailableAmount.setText("");
        }

        if (account.getHold() != null) {
            tvBlockedAmount.setText(formatText(BigDecimalUtils.format(account.getHold()),
                    currencyCode, TextSizeUtils.getTextSize(R.dimen.sp_18),
                    TextSizeUtils.getTextSize(R.dimen.sp_16)));

        } else {
            tvBlockedAmount.setText("");
        }

        if (account.getBalance() != null) {
            tvCurrentBalance.setText(formatText(BigDecimalUtils.format(account.getBalance()),
                    currencyCode, TextSizeUtils.getTextSize(R.dimen.sp_18),
                    TextSizeUtils.getTextSize(R.dimen.sp_16)));

        } else {
            tvCurrentBalance.setText("");
        }

    }

    /**
     * Joins the amount and currency with one space and gives each part its own AbsoluteSizeSpan.
     * For example, amount "150.00" and code "KZT" give "150.00 KZT", where the first six
     * characters take amountTextSize and the last three take currencyTextSize. With an empty code,
     * the result ends in a space.
     */
    private CharSequence formatText(String amount, String currencyCode, int amountTextSize, int currencyTextSize) {
        SpannableString spannableAmount = new SpannableString(amount);
        spannableAmount.setSpan(new AbsoluteSizeSpan(amountTextSize), 0, amount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString spannableCurrency = new SpannableString(currencyCode);
        spannableCurrency.setSpan(new AbsoluteSizeSpan(currencyTextSize), 0, currencyCode.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return TextUtils.concat(spannableAmount, " ", spannableCurrency);
    }
}
