/*
 * Turns a SwitchCompat into a form field whose value is the string "true" or "false". Two
 * listeners tell apart how a change happened: the edit listener, attached normally, reports user
 * toggles and editParamValue through onValueEdit. setParamValue swaps in the set listener for its
 * own setChecked call so the change is reported through onValueSet, then restores the edit
 * listener. As with any CompoundButton, setChecked fires no callback when the state does not
 * change.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import kz.lorrobex.ib_for_business.R;

public class SwitchCompatView extends CommonView {

    private SwitchCompat switchCompat;

    public SwitchCompatView(Context context) {
        super(context);
        inflate();
    }

    public SwitchCompatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public SwitchCompatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        inflateEditableView(R.layout.v_switch_compat);
        initView();
    }

    private void initView() {
        // The listener fields are initialized before the constructor body runs, so
        // onCheckedChangeEditListener is already non-null here.
        switchCompat = findViewById(R.id.switch_compat);
        switchCompat.setOnCheckedChangeListener(onCheckedChangeEditListener);
        switchCompat.setText("");
    }

    @Override
    public String getParamValue() {
        // A hidden switch counts as "false" even if it is checked.
        if (switchCompat.getVisibility() == View.VISIBLE && switchCompat.isChecked()) {
            return "true";
        } else {
            return "false";
        }
    }

    @Override
    public void setParamValue(Object paramValue) {
        if (paramValue == null) {
            return;
        }
        switchCompat.setOnCheckedChangeListener(onCheckedChangeSetListener);
        // Only "true" in any letter case checks the switch; any other string, for example "yes",
        // unchecks it; a non-String value throws ClassCastException.
        if ((((String) paramValue).equalsIgnoreCase("true"))) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }
        // Restores the edit listener so later user toggles are reported as edits again.
        switchCompat.setOnCheckedChangeListener(onCheckedChangeEditListener);
    }

    @Override
    public void clearParamValue() {

    }

    @Override
    public void editParamValue(Object editParamValue) {
        if (editParamValue == null) {
            return;
        }
        if ((((String) editParamValue).equalsIgnoreCase("true"))) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }
    }

    @Override
    public void setEditable(boolean b) {
        // Disabling the switch stops the user from toggling it.
        editable = b;
        switchCompat.setEnabled(b);
    }
    private CompoundButton.OnCheckedChangeListener onCheckedChangeSetListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            onValueSet();
        }
    };

    private CompoundButton.OnCheckedChangeListener onCheckedChangeEditListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            onValueEdit();
        }
    };
}
