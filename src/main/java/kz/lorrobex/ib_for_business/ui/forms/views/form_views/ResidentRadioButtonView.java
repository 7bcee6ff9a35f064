/*
 * Shows a resident / non-resident choice as a form field and stores it as the code "1" or "2".
 * Each constructor inflates the radio-group layout for editing and the common read-only view, then
 * wires the radio group. A checked-change listener keeps paramValue in step with taps, while
 * setParamValue stores a code and shows it in whichever mode isEditable reports. getParamValue
 * returns the stored code, and editParamValue simply delegates to setParamValue.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.utils.Logger;

public class ResidentRadioButtonView extends CommonView {

    /**
     * Codes kept in paramValue and expected by setParamValue; any other string is stored but
     * neither checks a button nor sets read-only text.
     */
    private static final String RESIDENT = "1";
    private static final String NON_RESIDENT = "2";

    private RadioButton rbResident;
    private RadioButton rbNonResident;
    private RadioGroup rg;

    /**
     * Stays null until setParamValue receives a value or the user checks a button.
     */
    private String paramValue;

    public ResidentRadioButtonView(Context context) {
        super(context);
        inflate();
    }

    public ResidentRadioButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public ResidentRadioButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        inflateEditableView(R.layout.v_resident_radio_button);
        inflateCommonNotEditableView();
        initView();
    }

    private void initView() {
        rg = findViewById(R.id.rg);
        // Maps the checked button id to its code; any other id, such as -1 when the group is
        // cleared, leaves paramValue unchanged.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_resident:
                        paramValue = RESIDENT;
                        break;
                    case R.id.rb_non_resident:
                        paramValue = NON_RESIDENT;
                        break;
                }
            }
        });
        rbResident = findViewById(R.id.rb_resident);
        rbNonResident = findViewById(R.id.rb_non_resident);
    }

    @Override
    public String getParamValue() {
        Logger.e(getClass(), "paramValue == " + paramValue);
        return paramValue;
    }

    @Override
    public void setParamValue(Object paramValue) {
        if (paramValue == null) {
            return;
        }

        // The value must be a String, otherwise the cast throws ClassCastException.
        String resident = (String) paramValue;
        this.paramValue = resident;

        if (isEditable()) {
            switch (resident) {
                case RESIDENT:
                    // Checking the button also fires the group listener, which writes the same
                    // code back into paramValue.
                    rbResident.setChecked(true);
                    break;
                case NON_RESIDENT:
                    rbNonResident.setChecked(true);
                    break;
            }
        } else {
            switch (resident) {
                case RESIDENT:
                    // Read-only mode shows the localized label rather than the raw code.
                    setCommonNotEditableValueText(getContext().getString(R.string.resident));
                    break;
                case NON_RESIDENT:
                    setCommonNotEditableValueText(getContext().getString(R.string.non_resident));
                    break;
            }
        }
    }

    @Override
    public void clearParamValue() {

    }

    @Override
    public void editParamValue(Object editParamValue) {
        setParamValue(editParamValue);
    }
}
