/*
 * Shows a Caldroid month calendar for picking one date and returns that date to the caller as a
 * formatted string. getIntent packs a parameter name, an optional start date in milliseconds and
 * optional allowed-date strings. onCreate only embeds the fragment; the extras are read later,
 * when the fragment reports its views exist through onCaldroidViewCreated. Allowed dates are
 * painted in the primary colour and the chosen date in the accent colour, and changeSelectedDate
 * moves that highlight on each tap. The apply button sends paramName and the formatted date back
 * with RESULT_OK.
 */
package kz.lorrobex.ib_for_business.ui.forms.caldroid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;

public class CaldroidSingleActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Today at midnight. It is the fallback date when no "date" extra is given, and its text is
     * set to black once the calendar view exists.
     */
    private Calendar calendar;
    private CaldroidFragment caldroid;
    /**
     * The currently highlighted date. It stays null until initCalendar runs, and onClick refuses
     * to finish while it is null.
     */
    private Date dateStart = null;
    private String paramName;
    /**
     * Parsed allowed dates. It stays null unless at least one string parses, so every reader
     * checks for null first.
     */
    private List<Date> allowValDateList;


    /**
     * A date of -1 means "none": no "date" extra is written, so initCalendar falls back to today.
     * A null or empty array is also left out of the bundle.
     */
    public static Intent getIntent(Context context, String paramName, long date, String[] allowValDates) {
        Bundle bundle = new Bundle();
        bundle.putString("paramName", paramName);
        if (date != -1) {
            bundle.putLong("date", date);
        }
        if (allowValDates != null && allowValDates.length > 0) {
            bundle.putStringArray("allowValDates", allowValDates);
        }
        Intent intent = new Intent(context, CaldroidSingleActivity.class);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_caldroid);

        // Setup caldroid as an embedded fragment
        calendar = Calendar.getInstance();
        // Zeroing the time fields makes the fallback date exactly midnight.
        // allowValDateContainsDate compares with Date.equals, which needs the milliseconds to
        // match exactly.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        caldroid = new CaldroidFragment();

        // The listener is attached before the fragment is added, so onCaldroidViewCreated reaches
        // this activity and starts initCalendar.
        caldroid.setCaldroidListener(caldroidListener);

        // Null is passed as the minimum date, so the calendar gets no lower limit.
        caldroid.setMinDate(null);

        Bundle args = new Bundle();
        args.putInt(CaldroidFragment.START_DAY_OF_WEEK,
                CaldroidFragment.MONDAY);
        caldroid.setArguments(args);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.fl_container, caldroid);
        // A commit runs asynchronously, so the fragment's views are not ready yet; everything that
        // paints dates waits for onCaldroidViewCreated.
        t.commit();


        findViewById(R.id.btn_apply).setOnClickListener(this);

    }

    /**
     * Runs only after the calendar's views are created. Without extras it does nothing, so
     * dateStart stays null and the apply button only shows the snackbar.
     */
    private void initCalendar() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            paramName = bundle.getString("paramName");
            // If no "date" extra is present, the start of the day of the Calendar taken in onCreate is used.
            long date = bundle.getLong("date", calendar.getTimeInMillis());

            dateStart = new Date(date);
            // Allowed dates must be parsed before changeSelectedDate, because showAllowValDates
            // paints them from the list.
            initAllowValDates(bundle.getStringArray("allowValDates"));
            changeSelectedDate(dateStart);
        }
    }

    /**
     * Strings for which DateTimeUtils returns null are skipped. The list is created only on the
     * first valid date, and duplicates are kept.
     */
    private void initAllowValDates(String[] allowValList) {
        if (allowValList != null && allowValList.length > 0) {
            for (String value : allowValList) {
                Date date = DateTimeUtils.getDateFromAllowValDate(value);
                if (date != null) {
                    if (allowValDateList == null) {
                        allowValDateList = new ArrayList<>();
                    }
                    allowValDateList.add(date);
                }
            }
        }
    }

    /**
     * The order matters. Allowed dates are repainted first, then the old selection is reset to
     * white and black unless it is an allowed date. The new date is drawn in accent last, so
     * accent wins even on an allowed date. On the first call dateStart already equals date, so the
     * reset is painted over at once.
     */
    private void changeSelectedDate(Date date) {
        showAllowValDates();

        if (dateStart != null && !allowValDateContainsDate(dateStart)) {
            caldroid.setBackgroundDrawableForDate(getResources().getDrawable(android.R.color.white),
                    dateStart);
            caldroid.setTextColorForDate(android.R.color.black,
                    dateStart);
        }

        // Drops Caldroid's own selection, so only the custom accent colour marks the chosen day.
        caldroid.clearSelectedDates();
        caldroid.setBackgroundDrawableForDate(getResources().getDrawable(R.color.accent),
                date);
        caldroid.setTextColorForDate(android.R.color.white,
                date);
        // Without this refresh, the colour changes above do not show on screen.
        caldroid.refreshView();
        // The field is updated last, because the block above uses it as the previous selection.
        dateStart = date;
    }

    private final CaldroidListener caldroidListener = new CaldroidListener() {

        @Override
        public void onSelectDate(Date date, View view) {
            changeSelectedDate(date);
        }

        @Override
        public void onChangeMonth(int month, int year) {

        }

        @Override
        public void onLongClickDate(Date date, View view) {

        }

        @Override
        public void onCaldroidViewCreated() {
            // The arrow buttons and the month title only exist once this callback fires.
            Button leftButton = caldroid.getLeftArrowButton();
            Button rightButton = caldroid.getRightArrowButton();
            leftButton.setBackgroundResource(
                    R.drawable.bitmap_arrow_green_left);
            rightButton.setBackgroundResource(
                    R.drawable.bitmap_arrow_green_right);
            TextView tvMonth = caldroid.getMonthTitleTextView();
            caldroid.setTextColorForDate(android.R.color.black,
                    calendar.getTime());
            tvMonth.setTextColor(getResources().getColor(R.color.black));
            // The extras are applied after styling, so the first selection is painted on the
            // finished view.
            initCalendar();
        }

    };

    /**
     * Each allowed date gets the primary background and white text. With no list this does
     * nothing.
     */
    private void showAllowValDates() {
        if (allowValDateList != null && allowValDateList.size() > 0) {
            for (Date date : allowValDateList) {
                caldroid.setBackgroundDrawableForDate(getResources().getDrawable(R.color.primary),
                        date);
                caldroid.setTextColorForDate(R.color.white,
                        date);
            }
        }
    }

    /**
     * A linear scan using Date.equals, which matches only identical milliseconds; an allowed date
     * with a time of day never matches the midnight fallback.
     */
    private boolean allowValDateContainsDate(Date date) {
        if (allowValDateList != null && allowValDateList.size() > 0) {
            for (Date allowValDate : allowValDateList) {
                if (allowValDate.equals(date)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_apply:
                // dateStart can only be null here when the activity was opened without extras.
                if (dateStart == null) {
                    Snackbar.make(v, getString(R.string.choose_date), Snackbar.LENGTH_SHORT).show();
                } else {
                    sendResult();
                }
                break;
        }
    }

    /**
     * The result is nested under the "bundle" extra, so the caller must unwrap it. paramName is
     * echoed back so the caller can tell which field the date belongs to.
     */
    private void sendResult() {
        String date = DateTimeUtils.formatDate(dateStart);
        Bundle bundle = new Bundle();
        bundle.putString("paramName", paramName);
        bundle.putString("date", date);
        Intent intent = new Intent();
        intent.putExtra("bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

}
