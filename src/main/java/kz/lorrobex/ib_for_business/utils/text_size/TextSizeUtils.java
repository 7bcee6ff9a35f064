package kz.lorrobex.ib_for_business.utils.text_size;

import kz.lorrobex.ib_for_business.App;

/**
 * Text sizes for spans, read from dimension resources.
 */
public class TextSizeUtils {

    /**
     * The dimension in whole pixels (for AbsoluteSizeSpan with dip false).
     */
    public static int getTextSize(int dimenResId) {
        return App.getInstance().getResources().getDimensionPixelSize(dimenResId);
    }
}
