/*
 * Binds a mixed list to a RecyclerView: String items become title rows, and Account items become
 * selectable rows showing IBAN, available amount with currency code, and a radio button for the
 * selected flag. getItemViewType picks the row kind from each object's runtime class.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the object to that
 * class, so the three must stay in step. A tap on an account row hands the item at that position
 * to the base adapter's onItemClick.
 */
package kz.lorrobex.ib_for_business.ui.menu.accounts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

public class AccountsOnlyAdapter extends RecyclerViewBaseAdapter {

    /**
     * View-type codes returned by getItemViewType; an object that is neither a String nor an
     * Account falls through to the base adapter's type and holder.
     */
    private static final int VIEW_TYPE_ACCOUNT = 1;
    private static final int VIEW_TYPE_TITLE = 2;

    public AccountsOnlyAdapter(Context context, List<Object> objectList) {
        super(context, objectList);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ACCOUNT:
                return new AccountViewHolder(inflate(parent, R.layout.adapter_account_only));
            case VIEW_TYPE_TITLE:
                return new TitleViewHolder(inflate(parent, R.layout.adapter_account_only_title));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // The casts below hold because getItemViewType gave this holder its type from the same
        // object's class; a type with no case here leaves the holder unbound.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ACCOUNT:
                ((AccountViewHolder) holder).init((Account) getObject(position));
                break;
            case VIEW_TYPE_TITLE:
                ((TitleViewHolder)holder).init((String)getObject(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getObject(position) instanceof String) {
            return VIEW_TYPE_TITLE;
        } else if (getObject(position) instanceof Account) {
            return VIEW_TYPE_ACCOUNT;
        }
        return super.getItemViewType(position);
    }

    public class AccountViewHolder extends MainViewHolder implements View.OnClickListener {

        TextView tvIban;
        TextView tvAmount;
        RadioButton rb;
        ViewGroup vgContainer;

        public AccountViewHolder(View itemView) {
            super(itemView);
            vgContainer = itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            tvIban = itemView.findViewById(R.id.tv_iban);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            rb = itemView.findViewById(R.id.rb);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    // getLayoutPosition reads the row's position at click time, not the one it was
                    // bound at, so the item passed on is the one now under the finger.
                    onItemClick(getObject(getLayoutPosition()));
                    break;
            }
        }

        public void init(Account account) {
            if (account.getIban() != null) {
                tvIban.setText(account.getIban());
            } else {
                tvIban.setText("");
            }

            tvAmount.setText(getAmountWithCurrency(account.getAvailable(), account.getCurrency()));
            rb.setChecked(account.isSelected());
        }

        /**
         * Joins the formatted amount and the currency code with one space, dropping whichever is
         * missing: an amount with code "KZT" gives "<formatted> KZT", a null amount gives just
         * "KZT", a null currency or code gives only the formatted amount, and both missing give an
         * empty string.
         */
        private String getAmountWithCurrency(BigDecimal amount, Currency currency) {
            StringBuilder currencyBuilder = new StringBuilder();
            if (amount != null) {
                currencyBuilder.append(BigDecimalUtils.format(amount));
            }

            if (currency != null && currency.getCode() != null) {

                // The space goes in only when an amount already precedes the code, so a code on
                // its own has no leading space.
                if (currencyBuilder.length() > 0) {
                    currencyBuilder.append(" ");
                }

                currencyBuilder.append(currency.getCode());
            }

            return currencyBuilder.toString();
        }
    }

    public class TitleViewHolder extends MainViewHolder {
        TextView tvTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        public void init(String title) {
            if (title != null) {
                tvTitle.setText(title);
            }
        }
    }
}
