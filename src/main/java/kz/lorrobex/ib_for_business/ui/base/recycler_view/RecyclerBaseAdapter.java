package kz.lorrobex.ib_for_business.ui.base.recycler_view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

/**
 * Lets a RecyclerViewBaseAdapter fill a ListView-style widget such as the drop-down of an
 * AutoCompleteTextView. Rows are created and bound by the wrapped adapter; a recycled row is
 * reused only for a row of the same view type. Filtering is left to the given filter.
 */
public class RecyclerBaseAdapter<T extends RecyclerViewBaseAdapter> extends BaseAdapter implements Filterable {

    private T adapter;
    private Filter filter;

    public RecyclerBaseAdapter(T adapter, Filter filter) {
        this.adapter = adapter;
        this.filter = filter;
    }

    @Override
    public int getCount() {
        return adapter.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = adapter.getItemViewType(position);
        RecyclerViewBaseAdapter.MainViewHolder holder = null;
        if (convertView != null) {
            holder = (RecyclerViewBaseAdapter.MainViewHolder) convertView.getTag();
        }
        if (holder == null || holder.getItemViewType() != viewType) {
            holder = (RecyclerViewBaseAdapter.MainViewHolder) adapter.createViewHolder(parent, viewType);
            holder.itemView.setTag(holder);
        }
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
