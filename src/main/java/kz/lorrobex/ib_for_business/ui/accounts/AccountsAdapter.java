package kz.lorrobex.ib_for_business.ui.accounts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatus;
import kz.lorrobex.ib_for_business.data.models.accounts.Credit;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.accounts.Deposit;
import kz.lorrobex.ib_for_business.data.models.custom.AccountParentObject;
import kz.lorrobex.ib_for_business.data.models.custom.ExpandableEmptyChildItem;
import kz.lorrobex.ib_for_business.data.preferences.PreferenceHelper;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.utils.AccountStatusUtils;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtils;
import kz.lorrobex.ib_for_business.utils.messages.MessageUtilsListener;

/**
 * Rows of the accounts screen as AccountsPresenter lays them out: the last-success date, a header
 * per section (accounts, deposits, credits) and, under an expanded header, its children. Deposit
 * group names are String rows and an empty section holds one ExpandableEmptyChildItem.
 * <p>
 * A header click expands or collapses its section in place and stores the new state in
 * PreferenceHelper under the header's id, which the presenter reads on the next load. Account,
 * deposit and credit clicks go to the item click listener.
 */
public class AccountsAdapter extends RecyclerViewBaseAdapter {

    private static final int VIEW_TYPE_LAST_SUCCESS = 1;
    private static final int VIEW_TYPE_PARENT = 2;
    private static final int VIEW_TYPE_ACCOUNT = 3;
    private static final int VIEW_TYPE_DEPOSIT = 4;
    private static final int VIEW_TYPE_CREDIT = 5;
    private static final int VIEW_TYPE_GROUP_TITLE = 6;
    private static final int VIEW_TYPE_EMPTY_CHILD = 7;

    /**
     * The same list the fragment refills; expanding and collapsing insert and remove rows in it.
     */
    private List<Object> objects;
    private PreferenceHelper preferenceHelper;

    public AccountsAdapter(Context context, List<Object> objects) {
        super(context, objects);
        this.objects = objects;
        this.preferenceHelper = new PreferenceHelper(context);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LAST_SUCCESS:
                return new LastSuccessViewHolder(inflate(parent, R.layout.adapter_accounts_last_success));
            case VIEW_TYPE_PARENT:
                return new ParentViewHolder(inflate(parent, R.layout.adapter_accounts_parent));
            case VIEW_TYPE_ACCOUNT:
            case VIEW_TYPE_DEPOSIT:
            case VIEW_TYPE_CREDIT:
                return new AccountViewHolder(inflate(parent, R.layout.adapter_dashboard_account));
            case VIEW_TYPE_GROUP_TITLE:
                return new GroupTitleViewHolder(inflate(parent, R.layout.adapter_accounts_group_title));
            case VIEW_TYPE_EMPTY_CHILD:
                return new EmptyChildViewHolder(inflate(parent, R.layout.adapter_accounts_empty_child));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * The casts rely on getItemViewType having picked the type from the same object.
     */
    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_LAST_SUCCESS:
                ((LastSuccessViewHolder) holder).init((Date) getObject(position));
                break;
            case VIEW_TYPE_PARENT:
                ((ParentViewHolder) holder).init((AccountParentObject) getObject(position));
                break;
            case VIEW_TYPE_ACCOUNT:
                ((AccountViewHolder) holder).init((Account) getObject(position));
                break;
            case VIEW_TYPE_DEPOSIT:
                ((AccountViewHolder) holder).init((Deposit) getObject(position));
                break;
            case VIEW_TYPE_CREDIT:
                ((AccountViewHolder) holder).init((Credit) getObject(position));
                break;
            case VIEW_TYPE_GROUP_TITLE:
                ((GroupTitleViewHolder) holder).init((String) getObject(position));
                break;
            case VIEW_TYPE_EMPTY_CHILD:
                ((EmptyChildViewHolder) holder).init((ExpandableEmptyChildItem) getObject(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getObject(position);
        if (object instanceof Date) {
            return VIEW_TYPE_LAST_SUCCESS;
        }
        if (object instanceof AccountParentObject) {
            return VIEW_TYPE_PARENT;
        }
        if (object instanceof Account) {
            return VIEW_TYPE_ACCOUNT;
        }
        if (object instanceof Deposit) {
            return VIEW_TYPE_DEPOSIT;
        }
        if (object instanceof Credit) {
            return VIEW_TYPE_CREDIT;
        }
        if (object instanceof String) {
            return VIEW_TYPE_GROUP_TITLE;
        }
        if (object instanceof ExpandableEmptyChildItem) {
            return VIEW_TYPE_EMPTY_CHILD;
        }
        return super.getItemViewType(position);
    }

    /**
     * Expanding inserts the header's children right after it; collapsing removes the same number
     * of rows. The header row is redrawn so its arrow follows the state.
     */
    private void onParentClick(int position) {
        if (position < 0 || position >= objects.size()
                || !(objects.get(position) instanceof AccountParentObject)) {
            return;
        }
        AccountParentObject parentObject = (AccountParentObject) objects.get(position);
        List<Object> childList = parentObject.getChildObjectList();
        int childCount = childList != null ? childList.size() : 0;

        if (parentObject.isExpanded()) {
            objects.subList(position + 1, position + 1 + childCount).clear();
            parentObject.setExpanded(false);
            notifyItemRangeRemoved(position + 1, childCount);
        } else {
            if (childCount > 0) {
                objects.addAll(position + 1, childList);
            }
            parentObject.setExpanded(true);
            notifyItemRangeInserted(position + 1, childCount);
        }
        notifyItemChanged(position);
        preferenceHelper.setAccountItemsState(parentObject.getId(), parentObject.isExpanded());
    }

    /**
     * "150.00 KZT"; a missing amount or code is left out.
     */
    private String getAmountWithCurrency(BigDecimal amount, Currency currency) {
        StringBuilder builder = new StringBuilder();
        if (amount != null) {
            builder.append(BigDecimalUtils.format(amount));
        }
        if (currency != null && currency.getCode() != null) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(currency.getCode());
        }
        return builder.toString();
    }

    public class LastSuccessViewHolder extends MainViewHolder {
        TextView tvDateOfUpdating;

        public LastSuccessViewHolder(View itemView) {
            super(itemView);
            tvDateOfUpdating = itemView.findViewById(R.id.tv_date_of_updating);
        }

        public void init(Date lastSuccess) {
            tvDateOfUpdating.setText(getString(R.string.date_of_updating,
                    DateTimeUtils.convertDateToString(lastSuccess, "dd.MM.yyyy hh:mm:ss")));
        }
    }

    public class ParentViewHolder extends MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;
        TextView tvTitle;

        public ParentViewHolder(View itemView) {
            super(itemView);
            vgContainer = itemView.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onClick(View v) {
            onParentClick(getLayoutPosition());
        }

        /**
         * The arrow points up while the section is open and down while it is closed.
         */
        public void init(AccountParentObject parentObject) {
            tvTitle.setText(parentObject.getTypeName() != null ? parentObject.getTypeName() : "");
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    parentObject.isExpanded() ? R.drawable.dark_arrow_up_icn : R.drawable.dark_arrow_down_icn, 0);
        }
    }

    public class AccountViewHolder extends MainViewHolder implements View.OnClickListener {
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
            onItemClick(getObject(getLayoutPosition()));
        }

        public void init(Account account) {
            tvIban.setText(account.getIban() != null ? account.getIban() : "");
            tvSum.setText(getAmountWithCurrency(account.getAvailable(), account.getCurrency()));
            initStatus(account.getStatus());
            tvType.setText(getString(R.string.current_account));
        }

        public void init(Deposit deposit) {
            tvIban.setText(deposit.getIban() != null ? deposit.getIban() : "");
            tvSum.setText(getAmountWithCurrency(deposit.getAvailable(), deposit.getCurrency()));
            initStatus(deposit.getStatus());
            tvType.setText(getString(R.string.deposit));
        }

        /**
         * A credit is shown by its account's deal number and its principal.
         */
        public void init(Credit credit) {
            Account account = credit.getAccount();
            tvIban.setText(account != null && account.getDeal() != null ? account.getDeal() : "");
            tvSum.setText(getAmountWithCurrency(credit.getPrincipal(), account != null ? account.getCurrency() : null));
            initStatus(account != null ? account.getStatus() : null);
            tvType.setText(getString(R.string.filter_operations_credit));
        }

        /**
         * The status line shows the translated status only when it is not OK; otherwise it is
         * hidden, so a recycled row never keeps an old status.
         */
        private void initStatus(AccountStatus status) {
            if (status != null && AccountStatusUtils.showAccountStatusNotOk(status)) {
                tvAccountStatus.setVisibility(View.VISIBLE);
                tvAccountStatus.setText("");
                MessageUtils.getMessage(status.getTranslateCode(), new MessageUtilsListener() {
                    @Override
                    public void onMessage(String message) {
                        tvAccountStatus.setText(message);
                    }
                });
            } else {
                tvAccountStatus.setVisibility(View.GONE);
            }
        }
    }

    public class GroupTitleViewHolder extends MainViewHolder {
        TextView tvTitle;

        public GroupTitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        public void init(String title) {
            tvTitle.setText(title != null ? title : "");
        }
    }

    public class EmptyChildViewHolder extends MainViewHolder {
        TextView tvMessage;

        public EmptyChildViewHolder(View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tv_message);
        }

        public void init(ExpandableEmptyChildItem item) {
            tvMessage.setText(item.getMessage() != null ? item.getMessage() : "");
        }
    }
}
