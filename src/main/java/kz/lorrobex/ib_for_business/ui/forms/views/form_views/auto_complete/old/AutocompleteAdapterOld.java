/*
 * Supplies an ArrayAdapter for an autocomplete drop-down that keeps two lists. The list given to
 * the constructor is the one ArrayAdapter displays; a private copy in objects is what the filter
 * searches. The filter matches a constraint, ignoring case, against each item's title and
 * additional text on the filter's worker thread. publishResults then replaces the displayed list
 * with the matches. updateObjects replaces the search source under the same lock the filter takes
 * when it copies that source.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete.old;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteDefault;
import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteObjectParent;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class AutocompleteAdapterOld extends ArrayAdapter<AutocompleteObjectParent> {

    private AutocompleteDefault autocompleteDefault;
    private ViewHolder viewHolder;
    private Filter mFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null constraint leaves the results with count 0, so publishResults empties the
            // displayed list.
            if (constraint != null) {
                List<AutocompleteObjectParent> filterList = new ArrayList<>();
                List<AutocompleteObjectParent> objects;
                // The source is copied under the adapter's lock, which updateObjects also holds,
                // so the list cannot change while it is being iterated.
                synchronized (AutocompleteAdapterOld.this) {
                    objects = new ArrayList<>(AutocompleteAdapterOld.this.objects);
                }
                for (int i = 0; i < objects.size(); i++) {
                    // Matches are substring checks on lowercased text: the constraint "AL" against
                    // the title "Alpha" compares "alpha" with "al" and keeps the item.
                    if ((objects.get(i).getAutocompleteTitle().toLowerCase().contains(constraint.toString().toLowerCase()))
                            || (objects.get(i).getAutocompleteAdditional().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                        filterList.add(objects.get(i));
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // clear and addAll write into the displayed list, which is the list passed to the
            // constructor, so the caller's list is changed too.
            clear();
            if (results != null && results.count > 0) {
                addAll((List) results.values);

            }
            notifyDataSetChanged();
        }
    };
    private List<AutocompleteObjectParent> objects = new ArrayList<>();

    public AutocompleteAdapterOld(Context context, List<AutocompleteObjectParent> objects) {
        // The resource id is 0 because getView inflates its own row layout. The given list becomes
        // the displayed list.
        super(context, 0, objects);
        this.objects.addAll(objects);
    }

    /**
     * Replaces only the search source. The displayed rows stay as they are until the next filter
     * pass or until the caller changes the displayed list.
     */
    public synchronized void updateObjects(List<AutocompleteObjectParent> objects) {
        if (this.objects == null) {
            this.objects = new ArrayList<>();
        } else {
            this.objects.clear();
        }
        this.objects.addAll(objects);
    }

    public void setAutocompleteDefault(AutocompleteDefault autocompleteDefault) {
        this.autocompleteDefault = autocompleteDefault;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutocompleteObjectParent object = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.df_form_types_item, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_additional = convertView.findViewById(R.id.tv_additional);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A title that StringUtils.isStringOk rejects is shown as the default_value string; the
        // additional text follows the same rule.
        if (StringUtils.isStringOk(object.getAutocompleteTitle())) {
            viewHolder.tv_title.setText(object.getAutocompleteTitle());
        } else {
            viewHolder.tv_title.setText(getContext().getString(R.string.default_value));
        }

        // Visibility is reset because a recycled row may come in with a different state.
        viewHolder.tv_additional.setVisibility(View.VISIBLE);

        if (StringUtils.isStringOk(object.getAutocompleteAdditional())) {
            viewHolder.tv_additional.setText(object.getAutocompleteAdditional());
        } else {
            viewHolder.tv_additional.setText(getContext().getString(R.string.default_value));
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ViewHolder {
        private TextView tv_title;
        private TextView tv_additional;
    }
}
