/*
 * Minimal spinner item that shows a fixed name as its title and ignores the Context. It reports an
 * empty string as its value and null as its additional value.
 */
package kz.lorrobex.ib_for_business.data.models.spinner;

import android.content.Context;

public class SpinnerDefault implements SpinnerObjectParent {
    private String name;

    public SpinnerDefault(String name) {
        this.name = name;
    }

    @Override
    public String getSpinnerTitle(Context context) {
        return name;
    }

    @Override
    public String getSpinnerAdditionalValue() {
        return null;
    }

    @Override
    public String getSpinnerValue() {
        return "";
    }
}
