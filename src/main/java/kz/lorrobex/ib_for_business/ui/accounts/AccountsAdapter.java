package kz.lorrobex.ib_for_business.ui.accounts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.AccountParentObject;
import kz.lorrobex.ib_for_business.data.models.custom.ExpandableEmptyChildItem;
import kz.lorrobex.ib_for_business.data.preferences.PreferenceHelper;
import kz.lorrobex.ib_for_business.ui.dashboard.accounts.DashboardAccountsAdapter;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;

/**
 * Rows of the accounts screen as AccountsPresenter lays them out: the last-success date, a header
 * per section (accounts, deposits, credits) and, under an expanded header, its children. Deposit
 * group names are String rows and an empty section holds one ExpandableEmptyChildItem. Accounts,
 * deposits and credits are shown as on the dashboard (DashboardAccountsAdapter).
 * <p>
 * A header click expands or collapses its section in place and stores the new state in
 * PreferenceHelper under the header's id, which the presenter reads on the next load. Account,
 * deposit and credit clicks go to the item click listener.
 */
public class AccountsAdapter extends DashboardAccountsAdapter {

    /**
     * After DashboardAccountsAdapter's own types (1 to 3), whose rows show the accounts, deposits
     * and credits.
     */
    private static final int VIEW_TYPE_LAST_SUCCESS = 4;
    private static final int VIEW_TYPE_PARENT = 5;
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
            case VIEW_TYPE_GROUP_TITLE:
                ((GroupTitleViewHolder) holder).init((String) getObject(position));
                break;
            case VIEW_TYPE_EMPTY_CHILD:
                ((EmptyChildViewHolder) holder).init((ExpandableEmptyChildItem) getObject(position));
                break;
            default:
                super.onBindViewHolder(holder, position);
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

    public class LastSuccessViewHolder extends MainViewHolder {
        TextView tvDateOfUpdating;

        public LastSuccessViewHolder(View itemView) {
            super(itemView);
            tvDateOfUpdating = itemView.findViewById(R.id.tv_date_of_updating);
        }

        public void init(Date lastSuccess) {
            tvDateOfUpdating.setText(getString(R.string.date_of_updating,
                    DateTimeUtils.convertDateToString(lastSuccess, "dd.MM.yyyy HH:mm:ss")));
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
