/*
 * Binds a mixed row list in which OperationList entries become statement rows and Integer entries
 * name the view type of the search header, the info header or the empty-state row. getItemViewType
 * maps each entry to its type, and onCreateViewHolder wraps the two header views it was given
 * instead of inflating them. Only statement rows are bound: each shows a signed, coloured amount
 * with the currency code set through setCurrency, plus the date, counterparty and details. Clicks
 * on a statement row pass the operation at that row to the base adapter's item-click handling.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.statement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.accounts.OperationList;
import kz.lorrobex.ib_for_business.ui.account_detail.statement.views.AccountStatementInfoView;
import kz.lorrobex.ib_for_business.ui.account_detail.statement.views.AccountStatementSearchView;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;
import kz.lorrobex.ib_for_business.utils.CustomColorUtils;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class AccountStatementsAdapter extends RecyclerViewBaseAdapter {
    /**
     * These public codes are the Integer values the fragment puts into the row list, so they must
     * differ from the statement row code 1.
     */
    public static final int VIEW_TYPE_SEARCH = 2;
    public static final int VIEW_TYPE_INFO = 3;
    private static final int VIEW_TYPE_ACCOUNT_STATEMENT = 1;
    public static final int VIEW_TYPE_EMPTY_VIEW = 5;

    private AccountStatementSearchView vAccountStatementSearch;
    private AccountStatementInfoView vAccountStatementInfo;

    private int greenColor;
    private int redColor;
    private int blackColor;

    /**
     * May be null, in which case amounts show no currency code.
     */
    private Currency currency;

    public AccountStatementsAdapter(Context context, List<Object> objects, AccountStatementInfoView vAccountStatementInfo, AccountStatementSearchView vAccountStatementSearch) {
        super(context, objects);
        this.vAccountStatementInfo = vAccountStatementInfo;
        this.vAccountStatementSearch = vAccountStatementSearch;

        greenColor = CustomColorUtils.getColor(context, R.color.green);
        redColor = CustomColorUtils.getColor(context, R.color.red);
        blackColor = CustomColorUtils.getColor(context, R.color.black);

    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case VIEW_TYPE_ACCOUNT_STATEMENT:
                itemView = inflate(parent, R.layout.adapter_account_statement);
                return new AccountStatementViewHolder(itemView);
            case VIEW_TYPE_SEARCH:
                // The same search view instance is wrapped each time this type is created, so the
                // search field keeps its own state.
                return new SearchViewHolder(vAccountStatementSearch);
            case VIEW_TYPE_INFO:
                return new InfoViewHolder(vAccountStatementInfo);
            case VIEW_TYPE_EMPTY_VIEW:
                itemView = inflate(parent, R.layout.adapter_empty_view);
                return new EmptyViewHolder(itemView);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Header views hold their own content and the empty-state row is static, so only statement
        // rows need binding.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ACCOUNT_STATEMENT:
                AccountStatementViewHolder accountStatementViewHolder = (AccountStatementViewHolder) holder;
                OperationList operationList = (OperationList) getObject(position);
                accountStatementViewHolder.init(operationList);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getObject(position) instanceof OperationList) {
            return VIEW_TYPE_ACCOUNT_STATEMENT;
        } else if (getObject(position) instanceof Integer) {
            // The Integer marker is its own view type, so a 5 in the list gives the empty-state
            // row.
            return (int) getObject(position);
        } else {
            return super.getItemViewType(position);
        }
    }

    public class AccountStatementViewHolder extends MainViewHolder implements View.OnClickListener {

        ViewGroup vgContainer;
        TextView tvSum;
        TextView tvDate;
        TextView tvContractor;
        TextView tvDetails;

        public AccountStatementViewHolder(View itemView) {
            super(itemView);
            vgContainer = itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            tvSum = itemView.findViewById(R.id.tv_sum);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvContractor = itemView.findViewById(R.id.tv_contractor);
            tvDetails = itemView.findViewById(R.id.tv_details);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vg_container:
                    // The layout position indexes the same row list, so the click passes the
                    // operation shown in that row.
                    AccountStatementsAdapter.this.onItemClick(getObject(getLayoutPosition()));
                    break;
            }
        }

        public void init(OperationList operationList) {
            // Only the exact strings "debit" and "credit" are matched: debit shows dt with a minus
            // sign in red, credit shows ct with a plus sign in green, and any other type shows "-"
            // in black.
            switch (operationList.getType()) {
                case "debit":
                    setAmount(tvSum, operationList.getDt(), "-");
                    tvSum.setTextColor(redColor);
                    break;
                case "credit":
                    setAmount(tvSum, operationList.getCt(), "+");
                    tvSum.setTextColor(greenColor);
                    break;
                default:
                    tvSum.setText("-");
                    tvSum.setTextColor(blackColor);
            }

            tvDate.setText(DateTimeUtils.convertDateToString(operationList.getDate()));


            tvContractor.setText(StringUtils.replaceNull(operationList.getBen()));
            tvDetails.setText(StringUtils.replaceNull(operationList.getDetails()));
        }

        /**
         * Builds the sum text from the prefix, the formatted amount and the currency code, e.g.
         * "-" and code "KZT" give "-<formatted amount> KZT".
         */
        private void setAmount(TextView textView, BigDecimal amount, String prefix) {

            StringBuilder stringBuilder = new StringBuilder();

            // A null amount drops the sign and number, leaving just the code, or empty text if
            // there is no code either.
            if (amount != null) {
                stringBuilder.append(prefix);
                stringBuilder.append(BigDecimalUtils.format(amount));
            }

            if (currency != null) {
                if (currency.getCode() != null) {
                    // The space is added only when an amount precedes the code.
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(" ");
                    }
                    stringBuilder.append(currency.getCode());
                }
            }
            textView.setText(stringBuilder.toString());
        }

    }

    /**
     * Holds the shared search view passed to the adapter; nothing is bound per position.
     */
    public class SearchViewHolder extends MainViewHolder {

        public SearchViewHolder(View itemView) {
            super(itemView);
        }

    }

    public class InfoViewHolder extends MainViewHolder {

        public InfoViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holds the inflated empty-state layout shown when no operation row is present.
     */
    public class EmptyViewHolder extends MainViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
