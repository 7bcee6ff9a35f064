/*
 * Renders a mixed list in which String items become title rows and Organization items become rows
 * with a name and a radio button. getItemViewType picks the type from the item's class, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then casts the item back to
 * that class to fill the holder. A tap on an organization row's container passes the item at that
 * row to the base adapter's onItemClick.
 */
package kz.lorrobex.ib_for_business.ui.menu.organizations.choose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.organization.Organization;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;

public class OrganizationsAdapter extends RecyclerViewBaseAdapter{

    /**
     * These codes must not clash with the types the base adapter returns for other items, because
     * any other type falls through to super in each switch.
     */
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_ORGANIZATION = 2;

    public OrganizationsAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                return new TitleViewHolder(inflate(parent, R.layout.adapter_organization_title));
            case VIEW_TYPE_ORGANIZATION:
                return new OrganizationViewHolder(inflate(parent, R.layout.adapter_organization));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_TITLE:
                ((TitleViewHolder) holder).init((String) getObject(position));
                break;
            case VIEW_TYPE_ORGANIZATION:
                ((OrganizationViewHolder) holder).init((Organization) getObject(position));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getObject(position) instanceof String) {
            return VIEW_TYPE_TITLE;
        }
        if (getObject(position) instanceof Organization) {
            return VIEW_TYPE_ORGANIZATION;
        }
        return super.getItemViewType(position);
    }

    public class TitleViewHolder extends MainViewHolder {
        TextView tvTitle;

        public TitleViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
        }

        public void init(String title) {
            if (title != null) {
                tvTitle.setText(title);
            } else {
                // A null title clears the text, so a reused holder does not keep the previous
                // row's title.
                tvTitle.setText("");
            }
        }
    }

    public class OrganizationViewHolder extends MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;
        TextView tvTitle;
        RadioButton rb;

        public OrganizationViewHolder(View v) {
            super(v);
            vgContainer = v.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);
            tvTitle = v.findViewById(R.id.tv_title);
            rb = v.findViewById(R.id.rb);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.vg_container:
                    // getLayoutPosition gives the row as it is currently laid out, so the item
                    // looked up is the one shown under the tap.
                    onItemClick(getObject(getLayoutPosition()));
                    break;
            }
        }

        public void init(Organization organization) {
            if (organization.getFullName() != null) {
                tvTitle.setText(organization.getFullName());
            } else {
                tvTitle.setText("");
            }
            // The radio button shows the organization's active flag, not a choice made in this
            // list; it is set on every bind, so reused holders are reset.
            rb.setChecked(organization.isActive());
        }
    }
}
