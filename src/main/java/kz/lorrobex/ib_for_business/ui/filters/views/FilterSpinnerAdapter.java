package kz.lorrobex.ib_for_business.ui.filters.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.custom.NameValue;

/**
 * Spinner adapter over the NameValue options of a FilterSpinnerView; each row shows the option's
 * name. It keeps the list it is given, so changes to that list show after notifyDataSetChanged.
 */
public class FilterSpinnerAdapter extends ArrayAdapter<NameValue> {

    public FilterSpinnerAdapter(Context context, List<NameValue> values) {
        super(context, android.R.layout.simple_spinner_item, values);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setText(getItem(position).getName());
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setText(getItem(position).getName());
        return textView;
    }
}
