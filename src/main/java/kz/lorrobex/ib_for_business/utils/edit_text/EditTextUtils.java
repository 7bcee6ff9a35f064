/*
 * Small helpers that configure an EditText's length limit and keyboard type.
 */
package kz.lorrobex.ib_for_business.utils.edit_text;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

public class EditTextUtils {

    public static void setMaxLength(EditText editText, int maxLength) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        // Replaces every existing input filter with only this length filter.
        editText.setFilters(FilterArray);
    }

    public static void setInputTypeDecimal(EditText editText) {
        // A decimal point is allowed, but without the signed flag no minus sign can be typed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
