/*
 * Connects a registry row's fields to an outside listener and to its collapsible header. Field
 * edits are matched by parameter name and forwarded with the row position, and name or amount
 * edits rebuild the header title or subtitle. initEmployee fills the fields, currency and
 * expansion state from an AdapterEmployee and then builds the header. showFormError shows or
 * clears each field's error from the same kind of object. The subclass's init() must have set up
 * the fields before either is called.
 */
package kz.lorrobex.ib_for_business.ui.forms.views.form_containers.registry.base;

import android.content.Context;
import android.util.AttributeSet;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.payment_form.registry.AdapterEmployee;
import kz.lorrobex.ib_for_business.ui.forms.tabs.registry.OnRegistryValueChangeListener;
import kz.lorrobex.ib_for_business.utils.StringUtils;

public abstract class RegistryChangeBaseFormView
        extends RegistryInitBaseFormView implements RegistryForm {

    /**
     * Receives every field change and every expand or collapse click, with the row position. It is
     * called without a null check, so it must be set before the user edits or taps.
     */
    private OnRegistryValueChangeListener onRegistryValueChangeListener;
    /**
     * Taken from the employee in initEmployee and appended to the amount in the subtitle; it stays
     * null until then.
     */
    private String currency;

    public RegistryChangeBaseFormView(Context p_context) {
        super(p_context);
    }

    public RegistryChangeBaseFormView(Context p_context, AttributeSet p_attrs) {
        super(p_context, p_attrs);
    }

    public RegistryChangeBaseFormView(Context p_context, AttributeSet p_attrs, int p_defStyleAttr) {
        super(p_context, p_attrs, p_defStyleAttr);
    }

    public void setOnRegistryValueChangeListener(
            OnRegistryValueChangeListener onRegistryValueChangeListener) {
        this.onRegistryValueChangeListener = onRegistryValueChangeListener;
    }

    @Override
    public void onValueEditFromEditTextWatcher(String p_paramName, Object p_paramValue) {
        // The parent handling runs first. The edited field is then found by a case-insensitive
        // name match, for example employees[2].amount for row 2. Null checks skip fields the
        // subclass never set up, and the first match wins.
        super.onValueEditFromEditTextWatcher(p_paramName, p_paramValue);

        if (vLName != null && p_paramName.equalsIgnoreCase(vLName.getParamName())) {
            onRegistryValueChangeListener.onLastNameChange((String) p_paramValue, getPosition());
            // Name edits rebuild only the title. IIN, IBAN and period edits leave the header as it
            // is.
            editHeaderTitle();
        } else if (vFName != null && p_paramName.equalsIgnoreCase(vFName.getParamName())) {
            onRegistryValueChangeListener.onFirstNameChange((String) p_paramValue, getPosition());
            editHeaderTitle();
        } else if (vMName != null && p_paramName.equalsIgnoreCase(vMName.getParamName())) {
            onRegistryValueChangeListener.onMiddleNameChange((String) p_paramValue, getPosition());
            editHeaderTitle();
        } else if (vIin != null && p_paramName.equalsIgnoreCase(vIin.getParamName())) {
            onRegistryValueChangeListener.onIINChange((String) p_paramValue, getPosition());
        } else if (vIban != null && p_paramName.equalsIgnoreCase(vIban.getParamName())) {
            onRegistryValueChangeListener.onIBANChange((String) p_paramValue, getPosition());
        } else if (vPeriod != null && p_paramName.equalsIgnoreCase(vPeriod.getParamName())) {
            onRegistryValueChangeListener.onPeriodChange((String) p_paramValue, getPosition());
        } else if (vAmount != null && p_paramName.equalsIgnoreCase(vAmount.getParamName())) {
            onRegistryValueChangeListener.onAmountChange((String) p_paramValue, getPosition());
            editHeaderSubtitle();
        }
    }

    @Override
    protected void onHideBodyContainerClick() {
        onRegistryValueChangeListener.onHideBodyContainerClick(getPosition());
    }

    @Override
    protected void onShowBodyContainerClick() {
        onRegistryValueChangeListener.onShowBodyContainerClick(getPosition());
    }

    @Override
    public void initEmployee(AdapterEmployee employee) {
        // A null employee leaves every field, the currency and the header unchanged.
        if (employee == null)
            return;

        // Name, IIN and amount fields are used without null checks, so every subclass must have
        // set them up in init() first.
        vLName.setParamValue(StringUtils.replaceNull(employee.getLName()));
        vFName.setParamValue(StringUtils.replaceNull(employee.getFName()));
        vMName.setParamValue(StringUtils.replaceNull(employee.getMName()));
        vIin.setParamValue(StringUtils.replaceNull(employee.getIin()));
        vAmount.setParamValue(StringUtils.replaceNull(employee.getAmount()));

        if (vIban != null)
            vIban.setParamValue(StringUtils.replaceNull(employee.getIban()));

        // The ZP row has no period field, so it is filled only when present; a null period becomes
        // an empty string.
        if (vPeriod != null) {
            if (employee.getPeriod() != null) {
                vPeriod.setParamValue(employee.getPeriod());
            } else
                vPeriod.setParamValue("");
        }

        // Stored before editHeader runs so the subtitle can include it.
        currency = employee.getCurrency();

        //Expansion
        if (employee.isExpanded()) {
            showBodyContainer();
        } else {
            hideBodyContainer();
        }

        // Rebuilds both header lines from the values just set. For example, amount 1500.50 with
        // currency KZT gives the subtitle 1500.50 KZT.
        editHeader();
    }


    private boolean isPeriodFormatOk(String s) {
        return s.length() == 7 && s.indexOf(".") == 2;
    }

    /**
     * Each field shows the employee's error text when that text is non-null and otherwise clears
     * any earlier error. One call therefore brings every set-up field in line with the employee.
     */
    @Override
    public void showFormError(AdapterEmployee employee) {
        //Edit fields
        if (employee.getLNameFormError() != null) {
            vLName.showFieldError(employee.getLNameFormError());
        } else {
            vLName.hideFieldError();
        }

        if (employee.getFNameFormError() != null) {
            vFName.showFieldError(employee.getFNameFormError());
        } else {
            vFName.hideFieldError();
        }

        if (employee.getMNameFormError() != null) {
            vMName.showFieldError(employee.getMNameFormError());
        } else {
            vMName.hideFieldError();
        }

        if (employee.getIinFormError() != null) {
            vIin.showFieldError(employee.getIinFormError());
        } else {
            vIin.hideFieldError();
        }

        if (employee.getAmountFormError() != null) {
            vAmount.showFieldError(employee.getAmountFormError());
        } else {
            vAmount.hideFieldError();
        }

        // IBAN and period errors are applied only when those fields exist in this row.
        if (vIban != null) {
            if (employee.getIbanFormError() != null) {
                vIban.showFieldError(employee.getIbanFormError());
            } else {
                vIban.hideFieldError();
            }
        }

        if (vPeriod != null) {
            if (employee.getPeriodFormError() != null) {
                vPeriod.showFieldError(employee.getPeriodFormError());
            } else {
                vPeriod.hideFieldError();
            }
        }
    }

    private void editHeader() {
        editHeaderTitle();
        editHeaderSubtitle();
    }

    /**
     * Builds the title as the last name followed by initials, so Doe, Jane and Ann give Doe J. A.
     * When all three are blank, it falls back to the initials string resource.
     */
    private void editHeaderTitle() {
        StringBuilder headerTitle = new StringBuilder();
        if (StringUtils.isStringOk(vLName.getParamValue()))
            headerTitle.append(vLName.getParamValue());

        if (StringUtils.isStringOk(vFName.getParamValue())) {
            // A space is added only when the title already has text, so a missing last name gives
            // J. A. with no leading space.
            if (headerTitle.length() > 0)
                headerTitle.append(" ");
            headerTitle.append(vFName.getParamValue().substring(0, 1));
            headerTitle.append(".");
        }

        if (StringUtils.isStringOk(vMName.getParamValue())) {
            if (headerTitle.length() > 0)
                headerTitle.append(" ");
            headerTitle.append(vMName.getParamValue().substring(0, 1));
            headerTitle.append(".");
        }

        setTitle(headerTitle.length() > 0 ?
                headerTitle.toString() :
                getString(R.string.initials));
    }

    /**
     * Shows the amount, followed by the currency after a space when a currency is set. A blank
     * amount gives the sum string resource even if a currency is known.
     */
    private void editHeaderSubtitle() {
        StringBuilder headerSubtitle = new StringBuilder();
        if (StringUtils.isStringOk(vAmount.getParamValue())) {
            headerSubtitle.append(vAmount.getParamValue());

            if (StringUtils.isStringOk(currency)) {
                if (headerSubtitle.length() > 0)
                    headerSubtitle.append(" ");
                headerSubtitle.append(currency);
            }
        }

        setSubtitle(headerSubtitle.length() > 0 ?
                headerSubtitle.toString() :
                getString(R.string.sum));
    }
}
