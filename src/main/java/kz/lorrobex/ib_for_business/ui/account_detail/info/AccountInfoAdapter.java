/*
 * RecyclerView adapter that renders NameValue objects as title/value rows. It picks the view type
 * from each object's runtime class and delegates every other type to RecyclerViewBaseAdapter.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.NameValue;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;

public class AccountInfoAdapter extends RecyclerViewBaseAdapter {
    /**
     * The only view type this adapter creates and binds itself.
     */
    private static final int VIEW_TYPE_INFO = 1;

    public AccountInfoAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_INFO:
                return new InfoViewHolder(inflate(parent, R.layout.adapter_account_info));

            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Only info rows are bound here, and holders of any other type get no binding from this
     * method.
     */
    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_INFO:
                ((InfoViewHolder) holder).init((NameValue) getObject(position));
                break;

            default:
                break;
        }

    }

    /**
     * A NameValue at the position selects the info row; any other object keeps the base adapter's
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        if (getObject(position) instanceof NameValue) {
            return VIEW_TYPE_INFO;

        } else {
            return super.getItemViewType(position);
        }
    }

    public class InfoViewHolder extends RecyclerViewBaseAdapter.MainViewHolder {
        TextView tvTitle;
        TextView tvValue;

        public InfoViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvValue = view.findViewById(R.id.tv_value);
        }

        /**
         * Title and value are each hidden when null, so a row can show only one of them.
         * Visibility is set in both branches because a recycled holder may still carry the
         * previous row's visibility.
         */
        public void init(NameValue nameValue) {
            if (nameValue.getName() != null) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(nameValue.getName());

            } else {
                tvTitle.setVisibility(View.GONE);
            }

            if (nameValue.getValue() != null) {
                tvValue.setVisibility(View.VISIBLE);
                tvValue.setText(nameValue.getValue());

            } else {
                tvValue.setVisibility(View.GONE);
            }
        }
    }
}
