package kz.lorrobex.ib_for_business.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import kz.lorrobex.ib_for_business.R;

/**
 * String helpers shared by models, presenters and views. Text is read and written as UTF-8.
 */
public final class StringUtils {

    private static final String CHARSET = "UTF-8";

    private StringUtils() {
    }

    /**
     * True for a non-null string with at least one character.
     */
    public static boolean isStringOk(String str) {
        return str != null && !str.isEmpty();
    }

    /**
     * Gives "" for null, so the result can be shown, compared or switched on.
     */
    public static String replaceNull(String str) {
        return str != null ? str : "";
    }

    /**
     * Decodes application/x-www-form-urlencoded text ("+" becomes a space).
     */
    public static String decodeUrl(String str) {
        try {
            return URLDecoder.decode(replaceNull(str), CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encodeUrl(String str) {
        try {
            return URLEncoder.encode(replaceNull(str), CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 text in, UTF-8 text out.
     */
    public static String decodeBase64(String str) {
        try {
            return new String(Base64.decode(replaceNull(str), Base64.DEFAULT), CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * UTF-8 bytes of the text as Base64 on one line, with no line breaks.
     */
    public static String encodeBase64(String str) {
        try {
            return Base64.encodeToString(replaceNull(str).getBytes(CHARSET), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The string resource followed by a colon, e.g. "For sign:".
     */
    public static String getValueWithColon(Context context, int resId) {
        return context.getString(resId) + ":";
    }

    /**
     * The "expand" label with a down arrow after it.
     */
    public static SpannableString getExpandText(Context context) {
        return getTextWithIcon(context, R.string.expand, R.drawable.dark_arrow_down_icn);
    }

    /**
     * The "roll up" label with an up arrow after it.
     */
    public static SpannableString getRollUpText(Context context) {
        return getTextWithIcon(context, R.string.roll_up, R.drawable.dark_arrow_up_icn);
    }

    /**
     * The icon is drawn over a trailing space, centred on the text line.
     */
    private static SpannableString getTextWithIcon(Context context, int textResId, int drawableResId) {
        SpannableString spannableString = new SpannableString(context.getString(textResId) + " ");
        spannableString.setSpan(new CenteredImageSpan(context, drawableResId),
                spannableString.length() - 1, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
