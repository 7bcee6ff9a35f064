/*
 * Date field made of a title and a tappable value. The chosen Date is held in selectedDate, which
 * is set through either setValue overload. That Date is shown with the default format, reported to
 * the listener on a tap, and returned formatted with datePattern by getSelectedValue.
 */
package kz.lorrobex.ib_for_business.ui.filters.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;

public class FilterDateView extends LinearLayout implements View.OnClickListener {

    public interface OnChooseDateClickListener {

        void onChooseDateClick(Date selectedDate);

    }

    private TextView tvTitle;
    private TextView tvValue;

    private OnChooseDateClickListener onChooseDateClickListener;
    /**
     * Must be set before setValue(String) or getSelectedValue, because both convert with it.
     */
    private String datePattern;
    /**
     * The only record of the chosen date; the text in tvValue is just its display.
     */
    private Date selectedDate;

    public FilterDateView(Context context) {
        super(context);

        inflate();
    }

    public FilterDateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate();
    }

    public FilterDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate();
    }

    private void inflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_filter_date, this);

        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);

        tvValue = findViewById(R.id.tv_value);
        tvValue.setOnClickListener(this);
    }

    public void setOnChooseDateClickListener(OnChooseDateClickListener listener) {
        onChooseDateClickListener = listener;
    }

    public void setDatePattern(String datePattern) {
        this.datePattern = datePattern;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setValue(String dateTime) {
        // A null or empty string leaves the current date unchanged. setValue(Date) with null
        // clears it instead.
        if ((dateTime != null) && (!dateTime.isEmpty())) {
            setValue(DateTimeUtils.convertStringToDate(dateTime, datePattern));
        }
    }

    public void setValue(Date date) {
        selectedDate = date;

        showValue(date);
    }

    private void showValue(Date date) {
        if (date != null) {
            // This display uses the one-argument converter, so the shown text need not follow
            // datePattern.
            tvValue.setText(DateTimeUtils.convertDateToString(date));
        } else {
            tvValue.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_value) {
            // Requires a listener set beforehand. The listener receives the current date, or null
            // when none is chosen.
            onChooseDateClickListener.onChooseDateClick(selectedDate);
        }
    }

    public String getSelectedValue() {
        // An unset date yields "", which makes the presenter leave this key out.
        return (selectedDate != null) ?
                DateTimeUtils.convertDateToString(selectedDate, datePattern) :
                "";
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

}
