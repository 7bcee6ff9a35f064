/*
 * Shows a platform DatePickerDialog whose initial date and bounds come from the arguments written
 * by newInstance. onCreateDialog reads the three dates back, seeds a Calendar from them and limits
 * the picker. Picking a date calls onDateChosen, which builds a Date for the start of that day and
 * calls the target fragment's onActivityResult directly. The target fragment must be set before
 * the dialog is shown, or the picked date goes nowhere.
 */
package kz.lorrobex.ib_for_business.ui.base;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker limited to an optional [min, max] range. The picked date (start of that day) goes to
 * the target fragment's onActivityResult with RESULT_OK, as the "date" entry of the "bundle"
 * extra. Cancelling sends nothing.
 */
public class CustomDatePickerDialog extends DialogFragment {

    /**
     * Argument keys. Their values are Date objects stored as Serializable, and a null date is
     * stored and read back as null.
     */
    private static final String INITIAL_DATE = "initialDate";
    private static final String MIN_DATE = "minDate";
    private static final String MAX_DATE = "maxDate";

    /**
     * A null initial date opens on today; a null min or max leaves that side open.
     */
    public static CustomDatePickerDialog newInstance(@Nullable Date initialDate, @Nullable Date minDate, @Nullable Date maxDate) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(INITIAL_DATE, initialDate);
        arguments.putSerializable(MIN_DATE, minDate);
        arguments.putSerializable(MAX_DATE, maxDate);

        CustomDatePickerDialog dialog = new CustomDatePickerDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Covers a dialog created without newInstance: all three dates then read as null, which
        // gives today and no limits.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        Date initialDate = (Date) arguments.getSerializable(INITIAL_DATE);
        Date minDate = (Date) arguments.getSerializable(MIN_DATE);
        Date maxDate = (Date) arguments.getSerializable(MAX_DATE);

        // Holds the current time, so a null initial date opens the picker on today.
        Calendar calendar = Calendar.getInstance();
        if (initialDate != null) {
            calendar.setTime(initialDate);
        }

        DatePickerDialog dialog = new DatePickerDialog(requireContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        onDateChosen(year, month, dayOfMonth);
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // Limits are in epoch milliseconds; for example, a min of 1 March and a max of 31 March
        // let only March days be picked.
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        }
        return dialog;
    }

    /**
     * The month is zero-based as DatePicker delivers it, which matches what Calendar.set expects.
     */
    private void onDateChosen(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day. Picking 5 March therefore gives 5 March
        // 00:00:00.000 in the default time zone, not 5 March at the current clock time.
        calendar.clear();
        calendar.set(year, month, dayOfMonth);

        Bundle bundle = new Bundle();
        bundle.putSerializable("date", calendar.getTime());
        Intent intent = new Intent();
        // Only the nested bundle is sent, with no top-level extras. Receivers read the result as
        // getBundleExtra("bundle").getSerializable("date").
        intent.putExtra("bundle", bundle);

        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
}
