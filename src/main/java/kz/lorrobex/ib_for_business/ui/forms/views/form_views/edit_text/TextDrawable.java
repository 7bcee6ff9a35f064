/*
 * Draws a string as a Drawable, using one anti-aliased black Paint both to measure it and to draw
 * it. The intrinsic width and height come from that paint's text measures, and draw places the
 * text in whatever bounds the view gives.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.edit_text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws a short text (a currency code) as a compound drawable of a text field.
 */
public class TextDrawable extends Drawable {

    private final String text;
    private final Paint paint;

    /**
     * textSize is in pixels.
     */
    public TextDrawable(String text, float textSize) {
        // A null text is stored as empty, so measuring and drawing never see null.
        this.text = text != null ? text : "";
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void draw(Canvas canvas) {
        // Vertically centred in the bounds the TextView gives.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so half their sum is the shift from the text's
        // middle to its baseline: with ascent -20, descent 6 and centre 50, the baseline is 50 -
        // (-7) = 57.
        float baseline = getBounds().exactCenterY() - (fontMetrics.ascent + fontMetrics.descent) / 2;
        canvas.drawText(text, getBounds().left, baseline, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) Math.ceil(paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
