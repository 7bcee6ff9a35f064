/*
 * Recycler adapter for the dashboard account list, which mixes Account, Deposit and Credit objects
 * in a single list. All three are given a view type, but they share the same layout and
 * AccountViewHolder. Binding uses the matching init overload. Each overload fills in an
 * identifier, a sum with its currency, an optional status line and a type label. An item tap is
 * passed to the base adapter's onItemClick together with the object at that position.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.accounts;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.accounts.Credit;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.accounts.Deposit;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.utils.AccountStatusUtils;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;
import kz.lorrobex.ib_for_business.utils.text_size.TextSizeUtils;

public class DashboardAccountsAdapter extends RecyclerViewBaseAdapter {

    /**
     * The view type codes only tell the three item classes apart inside this adapter. Other values
     * go to RecyclerViewBaseAdapter.
     */
    private final static int VIEW_TYPE_ACCOUNT = 1;
    private final static int VIEW_TYPE_DEPOSIT = 2;
    private final static int VIEW_TYPE_CREDIT = 3;

    public DashboardAccountsAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ACCOUNT:
            case VIEW_TYPE_DEPOSIT:
            case VIEW_TYPE_CREDIT:
                return new AccountViewHolder(inflate(parent, R.layout.adapter_dashboard_account));
        }
        // Any type other than the three above is created by the base adapter, and onBindViewHolder
        // then leaves it untouched.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // The cast to AccountViewHolder is safe here because only the three account types reach
        // these cases, and onCreateViewHolder builds that holder for each of them.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ACCOUNT:
                ((AccountViewHolder) holder).init((Account) getObject(position));
                break;
            case VIEW_TYPE_DEPOSIT:
                ((AccountViewHolder) holder).init((Deposit) getObject(position));
                break;
            case VIEW_TYPE_CREDIT:
                ((AccountViewHolder) holder).init((Credit) getObject(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in the order Account, Credit, Deposit, and the first match wins. An
        // object matching none falls back to the base type.
        Object object = getObject(position);
        if (object instanceof Account) {
            return VIEW_TYPE_ACCOUNT;
        }
        if (object instanceof Credit) {
            return VIEW_TYPE_CREDIT;
        }
        if (object instanceof Deposit) {
            return VIEW_TYPE_DEPOSIT;
        }
        return super.getItemViewType(position);
    }

    public class AccountViewHolder extends MainViewHolder implements View.OnClickListener {

        /**
         * The whole item row is the click target, not the single text fields.
         */
        ViewGroup vgContainer;
        TextView tvIban;
        TextView tvSum;
        TextView tvType;
        TextView tvAccountStatus;

        public AccountViewHolder(View itemView) {
            super(itemView);
            vgContainer = itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            tvSum = itemView.findViewById(R.id.tv_sum);
            tvIban = itemView.findViewById(R.id.tv_iban);
            tvType = itemView.findViewById(R.id.tv_type);
            tvAccountStatus = itemView.findViewById(R.id.tv_account_status);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    // getLayoutPosition gives the row's current position, so the object handed to
                    // onItemClick matches what the user sees.
                    onItemClick(getObject(getLayoutPosition()));
                    break;
            }
        }

        public void init(Account account) {
            // Holders are recycled, so a null IBAN must clear the field; otherwise the previous
            // row's IBAN would stay shown.
            if (account.getIban() != null) {
                tvIban.setText(account.getIban());
            } else {
                tvIban.setText("");
            }
            // Accounts show their available balance.
            tvSum.setText(getSumWithCurrency(account.getAvailable(), account.getCurrency()));
            // The status line is shown only when AccountStatusUtils reports a status that is not
            // OK. The message for the status translate code is set through the
            // MessageUtilsListener callback, and GONE hides the line again for recycled rows.
            if (AccountStatusUtils.showAccountStatusNotOk(account.getStatus())) {
                tvAccountStatus.setVisibility(View.VISIBLE);
                MessageUtils.getMessage(account.getStatus().getTranslateCode(), new MessageUtilsListener() {
                    @Override
                    public void onMessage(String message) {
                        tvAccountStatus.setText(message);
                    }
                });
            } else {
                tvAccountStatus.setVisibility(View.GONE);
            }
            tvType.setText(getString(R.string.current_account));
        }

        public void init(Deposit deposit) {
            if (deposit.getIban() != null) {
                tvIban.setText(deposit.getIban());
            } else {
                tvIban.setText("");
            }
            // Deposits are displayed the same way as accounts, using the available balance and a
            // deposit label.
            tvSum.setText(getSumWithCurrency(deposit.getAvailable(), deposit.getCurrency()));
            if (AccountStatusUtils.showAccountStatusNotOk(deposit.getStatus())) {
                tvAccountStatus.setVisibility(View.VISIBLE);
                MessageUtils.getMessage(deposit.getStatus().getTranslateCode(), new MessageUtilsListener() {
                    @Override
                    public void onMessage(String message) {
                        tvAccountStatus.setText(message);
                    }
                });
            } else {
                tvAccountStatus.setVisibility(View.GONE);
            }
            tvType.setText(getString(R.string.deposit));
        }

        /**
         * A credit shows the deal of its linked account instead of an IBAN, and the principal
         * instead of an available balance. Every step checks getAccount() for null: with no
         * account the identifier is empty, the status line is hidden, and the sum has no currency
         * code.
         */
        public void init(Credit credit) {
            if (credit.getAccount() != null && credit.getAccount().getDeal() != null) {
                tvIban.setText(credit.getAccount().getDeal());
            } else {
                tvIban.setText("");
            }
            if (credit.getAccount() != null && AccountStatusUtils.showAccountStatusNotOk(credit.getAccount().getStatus())) {
                tvAccountStatus.setVisibility(View.VISIBLE);
                MessageUtils.getMessage(credit.getAccount().getStatus().getTranslateCode(), new MessageUtilsListener() {
                    @Override
                    public void onMessage(String message) {
                        tvAccountStatus.setText(message);
                    }
                });
            } else {
                tvAccountStatus.setVisibility(View.GONE);
            }
            if (credit.getAccount() != null) {
                tvSum.setText(getSumWithCurrency(credit.getPrincipal(), credit.getAccount().getCurrency()));
            } else {
                tvSum.setText(getSumWithCurrency(credit.getPrincipal(), null));
            }
            tvType.setText(getString(R.string.filter_operations_credit));
        }

        /**
         * Builds "sum code", with the sum at sp_20 and the code at sp_16. For example, if
         * BigDecimalUtils.format returns "1500.00" and the code is "USD", the text is "1500.00
         * USD" with the number larger. A null currency or code leaves an empty span, so the text
         * ends in a trailing space.
         */
        private CharSequence getSumWithCurrency(BigDecimal sum, Currency currency) {
            String strSum = BigDecimalUtils.format(sum);
            String strCurrency = "";
            if (currency != null && currency.getCode() != null) {
                strCurrency = currency.getCode();
            }
            SpannableString ssSum = new SpannableString(strSum);
            // The false argument makes AbsoluteSizeSpan read the size as pixels, so the value from
            // TextSizeUtils is used as it is.
            ssSum.setSpan(new AbsoluteSizeSpan(TextSizeUtils.getTextSize(R.dimen.sp_20), false),
                    0, strSum.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString ssCurrency = new SpannableString(strCurrency);
            ssCurrency.setSpan(new AbsoluteSizeSpan(TextSizeUtils.getTextSize(R.dimen.sp_16), false),
                    0, strCurrency.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return TextUtils.concat(ssSum, " ", ssCurrency);
        }
    }
}
