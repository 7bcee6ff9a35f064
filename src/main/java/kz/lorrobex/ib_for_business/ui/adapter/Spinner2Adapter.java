/*
 * Spinner adapter over SpinnerObjectParent items, with one layout for the closed spinner and
 * another for drop-down rows. The closed view shows only the title. Drop-down rows show the title
 * plus an optional extra line. A SpinnerDefault item's drop-down row is hidden, though it can
 * still be the closed spinner's displayed value. Both methods reuse convertView and keep their
 * looked-up views in a ViewHolder stored as the view's tag.
 */
package kz.lorrobex.ib_for_business.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.spinner.SpinnerDefault;
import kz.lorrobex.ib_for_business.data.models.spinner.SpinnerObjectParent;

public class Spinner2Adapter extends ArrayAdapter<SpinnerObjectParent> {
    public Spinner2Adapter(@NonNull Context context, List<SpinnerObjectParent> objects) {
        // Resource id 0 is passed because both view methods inflate their own layouts instead of
        // using ArrayAdapter's default one.
        super(context, 0, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        SpinnerObjectParent object = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_spinner_2_dropdown_item, null);
            viewHolder = new ViewHolder();
            viewHolder.vgContainer = convertView.findViewById(R.id.vg_container);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
            viewHolder.tvAdditional = convertView.findViewById(R.id.tv_additional);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so every branch sets visibility explicitly. Otherwise a row reused
        // from a SpinnerDefault item would stay hidden, or an earlier item's extra line would
        // linger.
        if (object instanceof SpinnerDefault) {
            viewHolder.vgContainer.setVisibility(View.GONE);
        } else {
            viewHolder.vgContainer.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(object.getSpinnerTitle(getContext()));
            // The extra line is shown only when the additional value is non-null and non-empty.
            if (object.getSpinnerAdditionalValue() != null && !object.getSpinnerAdditionalValue().isEmpty()) {
                viewHolder.tvAdditional.setVisibility(View.VISIBLE);
                viewHolder.tvAdditional.setText(object.getSpinnerAdditionalValue());
            } else {
                viewHolder.tvAdditional.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        SpinnerObjectParent object = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_spinner_2_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvTitle.setText(object.getSpinnerTitle(getContext()));
        return convertView;
    }

    /**
     * Holds the views found once per inflated row. The closed-spinner path fills only tvTitle; the
     * drop-down path fills all three.
     */
    private class ViewHolder {
        private ViewGroup vgContainer;
        private TextView tvTitle;
        private TextView tvAdditional;
    }
}
