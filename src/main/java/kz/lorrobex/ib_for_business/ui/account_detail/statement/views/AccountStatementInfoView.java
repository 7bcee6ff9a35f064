/*
 * Fills the three header rows from an AccountStatement. Each constructor inflates the layout and
 * finds the three text views, which initContent then fills. The period is formatted as dd.MM.yyyy,
 * and each total is formatted by BigDecimalUtils and followed by the account's currency code when
 * there is one. A null statement, or a null part of it, clears the matching text instead of
 * leaving the old text in place.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.statement.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Date;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatement;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;

/**
 * Header row of the statement list: the statement period and the incoming and outgoing totals in
 * the account's currency.
 */
public class AccountStatementInfoView extends FrameLayout {

    private TextView tvPeriod;
    private TextView tvIn;
    private TextView tvOut;

    public AccountStatementInfoView(Context context) {
        super(context);
        inflate();
    }

    public AccountStatementInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public AccountStatementInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Every constructor calls this, so the three TextViews exist before initContent can be called.
     */
    private void inflate() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_account_statement_info, this);
        tvPeriod = findViewById(R.id.tv_period);
        tvIn = findViewById(R.id.tv_in);
        tvOut = findViewById(R.id.tv_out);
    }

    /**
     * A missing value clears its row, so a new statement never keeps the previous one's text.
     */
    public void initContent(AccountStatement accountStatement) {
        if (accountStatement == null) {
            tvPeriod.setText("");
            tvIn.setText("");
            tvOut.setText("");
            return;
        }
        // The code stays empty if the account, its currency or the code is null; getAmount then
        // prints the number alone.
        String currencyCode = "";
        if (accountStatement.getAccount() != null && accountStatement.getAccount().getCurrency() != null
                && accountStatement.getAccount().getCurrency().getCode() != null) {
            currencyCode = accountStatement.getAccount().getCurrency().getCode();
        }
        // The in and out rows share one currency code, the account's.
        tvPeriod.setText(getPeriod(accountStatement.getFrom(), accountStatement.getTo()));
        tvIn.setText(getAmount(accountStatement.getIn(), currencyCode));
        tvOut.setText(getAmount(accountStatement.getOut(), currencyCode));
    }

    /**
     * "01.05.2024 - 31.05.2024"; a missing end leaves its side empty.
     */
    private String getPeriod(Date from, Date to) {
        // When both dates are missing the row is empty, rather than showing a lone " - ".
        if (from == null && to == null) {
            return "";
        }
        // For example, from 1 May 2024 with to null gives "01.05.2024 - ".
        String strFrom = from != null ? DateTimeUtils.convertDateToString(from, "dd.MM.yyyy") : "";
        String strTo = to != null ? DateTimeUtils.convertDateToString(to, "dd.MM.yyyy") : "";
        return strFrom + " - " + strTo;
    }

    private String getAmount(BigDecimal amount, String currencyCode) {
        if (amount == null) {
            return "";
        }
        // With no code, no trailing space is added. Otherwise the result is the formatted amount,
        // one space, then the code.
        if (currencyCode.isEmpty()) {
            return BigDecimalUtils.format(amount);
        }
        return BigDecimalUtils.format(amount) + " " + currencyCode;
    }
}
