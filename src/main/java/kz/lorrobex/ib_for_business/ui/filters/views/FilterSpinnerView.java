/*
 * Titled spinner over a list of NameValue items. updateValues loads the items, setValue selects an
 * item by its value, and getSelectedValue reads the value back. An item whose id is -1 stands for
 * "no filter" and reads back as "".
 */
package kz.lorrobex.ib_for_business.ui.filters.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.NameValue;

public class FilterSpinnerView extends LinearLayout {


    private TextView tvTitle;
    private Spinner spinner;
    private FilterSpinnerAdapter adapter;

    /**
     * This list instance is shared with the adapter and only changed in place. Replacing it would
     * leave the adapter showing the old items.
     */
    private List<NameValue> values = new ArrayList<>();

    public FilterSpinnerView(Context context) {
        super(context);

        inflate();
    }

    public FilterSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate();
    }

    public FilterSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate();
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_filter_spinner, this);

        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        spinner = findViewById(R.id.spinner);

        adapter = new FilterSpinnerAdapter(getContext(), values);
        spinner.setAdapter(adapter);
        // Selecting position 0 leaves the first loaded item as the default choice.
        spinner.setSelection(0);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                values.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void updateValues(List<NameValue> values) {
        // The list is cleared before the new items are added, so an update replaces the items
        // rather than appending to them.
        this.values.clear();
        this.values.addAll(values);

        adapter.notifyDataSetChanged();
    }

    public String getSelectedValue() {
        String value = "";

        NameValue nameValue = (NameValue) spinner.getSelectedItem();
        // A null selection or the id -1 entry both give "".
        if ((nameValue != null) && (nameValue.getId() != -1)) {
            value = nameValue.getValue();
        }

        return value;
    }

    public void setValue(String value) {
        // Matching ignores case and stops at the first hit, and the id -1 entry is never matched.
        // For example, with items (-1,"All") and (1,"LOGIN"), setValue("login") selects index 1.
        // When nothing matches, the current selection stays as it is.
        for(int i = 0; i < values.size(); i++) {
            NameValue item = values.get(i);

            if ((item.getId() != -1) && (item.getValue().equalsIgnoreCase(value))) {
                spinner.setSelection(i, true);
                break;
            }
        }
    }

}
