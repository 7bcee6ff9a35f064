/*
 * A KNP field built on AutocompleteView that cannot be typed into and converts between the text
 * shown and the code sent in requests. editParamValue accepts a Knp object, remembered in knpTemp
 * and shown by its base code, or a code string, which getValue turns into the matching item's
 * title. getParamValue goes the other way, reading the shown text from etText or the read-only
 * view. It returns the remembered Knp's code when the text equals its base code, otherwise the
 * value of the item whose title matches, otherwise the text itself.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views.auto_complete;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteObjectParent;
import kz.lorrobex.ib_for_business.data.models.references.Knp;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public class AutocompleteKnpView extends AutocompleteView {

    private Knp knpTemp;

    public AutocompleteKnpView(@NonNull Context context) {
        super(context);
        doNotAllowTyping();
    }

    public AutocompleteKnpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        doNotAllowTyping();
    }

    public AutocompleteKnpView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        doNotAllowTyping();
    }

    private void doNotAllowTyping() {
        // Touches no longer focus the field, so the user cannot type into it; clicks are passed to
        // this view's own OnClickListener.
        etText.setFocusableInTouchMode(false);
        etText.setOnClickListener(this);
    }

    @Override
    public String getParamValue() {
        if (isEditable()) {
            return getKnpParamValue(etText.getText().toString());
        } else {
            return getKnpParamValue(getCommonNotEditableValueText());
        }
    }

    /**
     * Example: with knpTemp holding base code "A" and code "B", shown text "a" returns "B" because
     * the comparison ignores case.
     */
    private String getKnpParamValue(String stringKnpValue) {
        if (StringUtils.isStringOk(stringKnpValue)) {
            if (knpTemp != null && StringUtils.isStringOk(knpTemp.getBaseCode())) {
                if (stringKnpValue.equalsIgnoreCase(knpTemp.getBaseCode())) {
                    return knpTemp.getCode();
                }
            }

            if (objects != null && !objects.isEmpty()) {
                // Otherwise the first item whose title equals the text, ignoring case, supplies
                // the value.
                for (Object object : objects) {
                    if (object instanceof AutocompleteObjectParent) {
                        AutocompleteObjectParent autocompleteObjectParent = (AutocompleteObjectParent) object;

                        if (autocompleteObjectParent.getAutocompleteTitle().equalsIgnoreCase(stringKnpValue)) {
                            return autocompleteObjectParent.getAutocompleteValue();
                        }
                    }
                }
            }
        }

        // When nothing matches, the shown text itself is returned as the value.
        return stringKnpValue;
    }

    @Override
    public void editParamValue(Object editParamValue) {
        if (editParamValue == null) {
            return;
        }

        if (editParamValue instanceof Knp) {
            knpTemp = (Knp) editParamValue;

            if (knpTemp == null) {
                return;
            }
            // knpTemp has already been replaced at this point, even though nothing is displayed.
            if (knpTemp.getBaseCode() == null) {
                return;
            }

            super.editParamValue(knpTemp.getBaseCode());
        } else {
            // Any other value must be a String code; it is turned into its title before display.
            super.editParamValue(getValue((String) editParamValue));
        }
    }

    /**
     * This method is used to get value not for api (request), but for display:
     * returns the title of the object whose value matches, or the given value itself.
     */
    private String getValue(String stringKnpParamValue) {
        if (objects != null && !objects.isEmpty()) {
            for (Object object : objects) {
                if (object instanceof AutocompleteObjectParent) {
                    AutocompleteObjectParent autocompleteObjectParent = (AutocompleteObjectParent) object;

                    // Values are compared ignoring case, and the first match wins.
                    if (autocompleteObjectParent.getAutocompleteValue().equalsIgnoreCase(stringKnpParamValue)) {
                        return autocompleteObjectParent.getAutocompleteTitle();
                    }
                }
            }
        }

        return stringKnpParamValue;
    }
}
