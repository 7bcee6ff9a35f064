/*
 * Sets an EditText's input type and accepted characters from one of three integer codes. Any other
 * code leaves the field unchanged, because the switch has no default branch.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.utils;

import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public class FormEditTextUtils {

    public static final int INPUT_TYPE_NUMBER_DECIMAL = 1;
    public static final int INPUT_TYPE_TEXT = 2;
    public static final int INPUT_TYPE_NUMBER = 3;

    public static void setInputType(EditText editText, int inputType) {
        switch (inputType) {
            /**
             *  Number decimal
             */
            case INPUT_TYPE_NUMBER_DECIMAL:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // getInstance(false, true) accepts digits and a decimal separator but no sign, so
                // negative values cannot be typed.
                editText.setKeyListener(DigitsKeyListener.getInstance(false, true));

                break;



            /**
             *  Text
             */
            case INPUT_TYPE_TEXT:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;



            /**
             *  Number
             */
            case INPUT_TYPE_NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // getInstance(false, false) accepts digits only, with no sign and no decimal
                // point.
                editText.setKeyListener(DigitsKeyListener.getInstance(false, false));
                break;
        }
    }
}
