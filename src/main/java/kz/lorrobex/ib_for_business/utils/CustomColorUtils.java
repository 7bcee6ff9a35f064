package kz.lorrobex.ib_for_business.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kz.lorrobex.ib_for_business.R;

/**
 * Colour helpers for views and lists.
 */
public class CustomColorUtils {

    private static final int ROUNDED_CORNER_RADIUS_DP = 4;

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    /**
     * Sets the fill colour of the text view's rounded background (status badges). The shape is
     * mutated so other views sharing the drawable keep their colour; a view without a shape
     * background gets a new rounded one.
     */
    public static void changeRoundedShapeBackgroundColor(TextView textView, int color) {
        Drawable background = textView.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    ROUNDED_CORNER_RADIUS_DP, textView.getResources().getDisplayMetrics()));
            shape.setColor(color);
            textView.setBackground(shape);
        }
    }

    /**
     * The app's primary and accent colours for the refresh spinner.
     */
    public static int[] getColorsForSwipeRefreshLayout(Context context) {
        return new int[]{
                getColor(context, R.color.primary),
                getColor(context, R.color.accent)
        };
    }
}
