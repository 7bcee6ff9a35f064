package kz.lorrobex.ib_for_business.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kz.lorrobex.ib_for_business.configs.date.DatePatternEnums;

/**
 * Date conversions. The server writes dates as yyyyMMddHHmmss (see GsonProvider); the screens and
 * form fields use dd.MM.yyyy, and registry periods MM.yyyy.
 */
public class DateTimeUtils {

    /**
     * Dates in server responses and form data, e.g. "20240131120000".
     */
    public static final String SERVER_PATTERN = "yyyyMMddHHmmss";

    /**
     * Registry period: month and year, e.g. "01.2024".
     */
    public static final String PERIOD_PATTERN = "MM.yyyy";

    /**
     * Shown as dd.MM.yyyy. A null date gives "".
     */
    public static String convertDateToString(Date date) {
        return convertDateToString(date, DatePatternEnums.DD_MM_YYYY);
    }

    public static String convertDateToString(Date date, String pattern) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Reads a server date (yyyyMMddHHmmss). Null when the text does not parse.
     */
    public static Date convertStringToDate(String date) {
        return convertStringToDate(date, SERVER_PATTERN);
    }

    /**
     * Null when the text is null or does not match the pattern.
     */
    public static Date convertStringToDate(String date, String pattern) {
        if (date == null) return null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        simpleDateFormat.setLenient(false);
        try {
            return simpleDateFormat.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Form date value as shown on screen: dd.MM.yyyy.
     */
    public static String formatDate(Date date) {
        return convertDateToString(date, DatePatternEnums.DD_MM_YYYY);
    }

    /**
     * A server date from form data becomes dd.MM.yyyy. Text that is not a server date (for example
     * a date already picked as dd.MM.yyyy) is returned unchanged.
     */
    public static String formatDate(String date) {
        Date parsed = convertStringToDate(date, SERVER_PATTERN);
        if (parsed == null) return date;
        return formatDate(parsed);
    }

    public static String formatDateForPeriod(Date date) {
        return convertDateToString(date, PERIOD_PATTERN);
    }

    /**
     * Reads a period MM.yyyy as the first day of that month. Null when it does not parse.
     */
    public static Date getDateFromStringForPeriod(String period) {
        return convertStringToDate(period, PERIOD_PATTERN);
    }

    /**
     * One item of the form's comma-separated allowValDates list, written dd.MM.yyyy. Null when it
     * does not parse.
     */
    public static Date getDateFromAllowValDate(String allowValDate) {
        if (allowValDate == null) return null;
        return convertStringToDate(allowValDate.trim(), DatePatternEnums.DD_MM_YYYY);
    }

    /**
     * Milliseconds of a dd.MM.yyyy date, or -1 when there is no such date (the calendar then opens
     * on today).
     */
    public static long getDateMillisFromString(String date) {
        Date parsed = convertStringToDate(date, DatePatternEnums.DD_MM_YYYY);
        return parsed != null ? parsed.getTime() : -1;
    }

    /**
     * Today as dd.MM.yyyy.
     */
    public static String getCurrentDate() {
        return formatDate(new Date());
    }

    /**
     * Whole seconds left as mm:ss, e.g. 125 gives "02:05".
     */
    public static String convertSecondsToTimer(int secondsLeft) {
        return String.format(Locale.US, "%02d:%02d", secondsLeft / 60, secondsLeft % 60);
    }
}
