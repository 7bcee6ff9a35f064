/*
 * Adapts a mixed list for a RecyclerView, where each AdapterEmployee entry becomes an employee
 * form row and each Integer entry names one of four fixed views supplied by the caller.
 * getItemViewType picks the employee layout from formType, or reads the stored Integer.
 * onCreateViewHolder then either inflates an employee layout or wraps the prebuilt view. Each
 * employee holder configures its form view once, at construction, through init. onBindViewHolder
 * then pushes the row's position and employee data on every bind. The editable flag and both
 * listeners are shared by all employee rows.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.registry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.payment_form.registry.AdapterEmployee;
import kz.lorrobex.ib_for_business.interfaces.OnRemoveButtonClickListener;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseAdapter;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.registry.RegistryOPVFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.registry.RegistrySOFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.registry.RegistrySocialHealthFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.registry.RegistryZPFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.registry.base.RegistryChangeBaseFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormValueChangeListener;

public class RegistryAdapter extends RecyclerViewBaseAdapter {

    /**
     * Values 4 to 7 are stored as Integer list entries and returned unchanged as view types, so
     * they must not clash with the private employee types 1, 2, 3 and 8.
     */
    public static final int VIEW_TYPE_TOTAL_AMOUNT = 4;

    public static final int VIEW_TYPE_ADD_ROW = 5;

    public static final int VIEW_TYPE_FORM_RESULT = 6;

    public static final int VIEW_TYPE_FORM_BUTTONS = 7;

    /**
     * Employee view types never appear in the list. getItemViewType derives them from formType.
     */
    private static final int VIEW_TYPE_EMPLOYEE_OPV = 1;

    private static final int VIEW_TYPE_EMPLOYEE_SO = 2;

    private static final int VIEW_TYPE_EMPLOYEE_ZP = 3;

    private static final int VIEW_TYPE_EMPLOYEE_SOCIAL_HEALTH = 8;

    /**
     * Applied only when a holder is created, so changing it later would not reach rows already
     * built.
     */
    private boolean editable;

    /**
     * Matched against "SOCIAL_HEALTH_R", "SOCIAL_HEALTH_M", "SO", "ZP" and "OPV". A null value
     * makes the string switch throw when an employee row's type is requested.
     */
    private String formType;

    /**
     * Built by the caller and wrapped as-is, not inflated. The same instance backs every holder of
     * type VIEW_TYPE_TOTAL_AMOUNT.
     */
    private View vFormRegistryTotalAmount;

    private View vFormAddRegistryRow;

    private View vFormResult;

    private View vFormButtons;

    private OnRemoveButtonClickListener onRemoveButtonClickListener;

    private OnRegistryValueChangeListener onRegistryValueChangeListener;

    public RegistryAdapter(
            Context context,
            boolean editable,
            String formType,
            List<Object> list,
            View vFormRegistryTotalAmount,
            View vFormAddRegistryRow,
            View vFormResult,
            View vFormButtons,
            OnRemoveButtonClickListener onRemoveButtonClickListener,
            OnRegistryValueChangeListener onRegistryValueChangeListener) {
        super(context, list);
        this.editable = editable;
        this.formType = formType;
        this.vFormRegistryTotalAmount = vFormRegistryTotalAmount;
        this.vFormAddRegistryRow = vFormAddRegistryRow;
        this.vFormResult = vFormResult;
        this.vFormButtons = vFormButtons;
        this.onRemoveButtonClickListener = onRemoveButtonClickListener;
        this.onRegistryValueChangeListener = onRegistryValueChangeListener;
    }

    /**
     * Employee types inflate a fresh layout per holder. Fixed types reuse the single prebuilt
     * view.
     */
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_EMPLOYEE_SO:
                return new RegistrySOViewHolder(
                        inflate(parent, R.layout.adapter_registry_so)
                );
            case VIEW_TYPE_EMPLOYEE_OPV:
                return new RegistryOPVViewHolder(
                        inflate(parent, R.layout.adapter_registry_opv)
                );
            case VIEW_TYPE_EMPLOYEE_ZP:
                return new RegistryZPViewHolder(
                        inflate(parent, R.layout.adapter_registry_zp)
                );
            case VIEW_TYPE_EMPLOYEE_SOCIAL_HEALTH:
                return new RegistrySocialHealthViewHolder(
                        inflate(parent, R.layout.adapter_registry_social_health)
                );
            case VIEW_TYPE_TOTAL_AMOUNT:
                return new FormRegistryTotalAmountViewHolder(vFormRegistryTotalAmount);
            case VIEW_TYPE_ADD_ROW:
                return new FormAddRegistryRowViewHolder(vFormAddRegistryRow);
            case VIEW_TYPE_FORM_RESULT:
                return new FormResultViewHolder(vFormResult);
            case VIEW_TYPE_FORM_BUTTONS:
                return new FormButtonsViewHolder(vFormButtons);
        }
        // Any type not listed above, such as one from the base adapter, is created by the
        // superclass.
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Setters run before v.init(), so that init already sees the editable flag and all three
     * listeners. The layoutPosition passed here is read in a holder constructor before any bind.
     * It is therefore only provisional, and onBindInit overwrites it.
     */
    private void init(RegistryChangeBaseFormView v, int layoutPosition) {
        v.setEditable(editable);
        v.setPosition(layoutPosition);
        v.setOnRemoveButtonClickListener(onRemoveButtonClickListener);
        v.setOnRegistryValueChangeListener(onRegistryValueChangeListener);
        v.setFormValueChangeListener(onFormValueChangeListener);
        v.init();
    }

    @SuppressWarnings("all")
    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Fixed-view types have no case and are not rebound, so they keep whatever state the
        // caller gave them.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_EMPLOYEE_SO:
                RegistrySOViewHolder registrySOViewHolder = (RegistrySOViewHolder) holder;
                onBindInit(registrySOViewHolder.vRegistry, position);
                break;
            case VIEW_TYPE_EMPLOYEE_ZP:
                RegistryZPViewHolder registryZPViewHolder = (RegistryZPViewHolder) holder;
                onBindInit(registryZPViewHolder.vRegistry, position);
                break;
            case VIEW_TYPE_EMPLOYEE_OPV:
                RegistryOPVViewHolder registryOPVViewHolder = (RegistryOPVViewHolder) holder;
                onBindInit(registryOPVViewHolder.vRegistry, position);
                break;
            case VIEW_TYPE_EMPLOYEE_SOCIAL_HEALTH:
                RegistrySocialHealthViewHolder registrySocialHealthViewHolder = (RegistrySocialHealthViewHolder) holder;
                onBindInit(registrySocialHealthViewHolder.vRegistry, position);
                break;
        }
    }

    /**
     * Safe to cast only because getItemViewType returns an employee type solely for
     * AdapterEmployee entries. The position is set before the data, and errors are shown after it,
     * so the reused form view reports changes for its current row.
     */
    private void onBindInit(RegistryChangeBaseFormView v, int position) {
        AdapterEmployee adapterEmployee = (AdapterEmployee) getObject(position);
        v.setPosition(position);
        v.initEmployee(adapterEmployee);
        v.showFormError(adapterEmployee);
    }

    /**
     * Example: with formType "SO", an AdapterEmployee entry yields 2. An Integer entry 5 yields
     * VIEW_TYPE_ADD_ROW whatever formType is.
     */
    @Override
    public int getItemViewType(int position) {
        if (getObject(position) instanceof AdapterEmployee) {
            switch (formType) {
                case "SOCIAL_HEALTH_R":
                case "SOCIAL_HEALTH_M":
                    return VIEW_TYPE_EMPLOYEE_SOCIAL_HEALTH;
                case "SO":
                    return VIEW_TYPE_EMPLOYEE_SO;
                case "ZP":
                    return VIEW_TYPE_EMPLOYEE_ZP;
                case "OPV":
                    return VIEW_TYPE_EMPLOYEE_OPV;
            }
        } else if (getObject(position) instanceof Integer) {
            // Non-employee rows store their view type directly in the list
            return (Integer) getObject(position);
        }
        // Reached for an AdapterEmployee when formType matches no case, and for entries that are
        // neither employees nor Integers.
        return super.getItemViewType(position);
    }

    /**
     * Every callback is empty, so form views get a non-null listener whose events are dropped. Row
     * edits reach the caller only through onRegistryValueChangeListener.
     */
    private FormValueChangeListener onFormValueChangeListener = new FormValueChangeListener() {
        @Override
        public void onValueEdit(String formName, Object object) {

        }

        @Override
        public void onValueSet(String formName, Object object) {

        }

        @Override
        public void onValueObjectSelected(String formName, Object object) {

        }

        @Override
        public void onValueEditFromEditTextWatcher(String formName, Object object) {

        }
    };

    /**
     * Looks up the OPV form view inside the inflated layout and configures it once. Per-row data
     * arrives later through onBindInit.
     */
    class RegistryOPVViewHolder extends MainViewHolder {

        RegistryOPVFormView vRegistry;

        public RegistryOPVViewHolder(View v) {
            super(v);
            vRegistry = v.findViewById(R.id.v_registry_opv);
            RegistryAdapter.this.init(vRegistry, getLayoutPosition());
        }

    }

    /**
     * Same set-up as the OPV holder, but for the SO layout's form view.
     */
    class RegistrySOViewHolder extends MainViewHolder {

        RegistrySOFormView vRegistry;

        public RegistrySOViewHolder(View v) {
            super(v);
            vRegistry = v.findViewById(R.id.v_registry_so);
            RegistryAdapter.this.init(vRegistry, getLayoutPosition());
        }

    }

    /**
     * Used for both SOCIAL_HEALTH form types, which share one layout.
     */
    class RegistrySocialHealthViewHolder extends MainViewHolder {

        RegistrySocialHealthFormView vRegistry;

        public RegistrySocialHealthViewHolder(View v) {
            super(v);
            vRegistry = v.findViewById(R.id.v_registry_social_health);
            RegistryAdapter.this.init(vRegistry, getLayoutPosition());
        }

    }

    /**
     * Same set-up as the OPV holder, but for the ZP layout's form view.
     */
    class RegistryZPViewHolder extends MainViewHolder {

        RegistryZPFormView vRegistry;

        public RegistryZPViewHolder(View v) {
            super(v);
            vRegistry = v.findViewById(R.id.v_registry_zp);
            RegistryAdapter.this.init(vRegistry, getLayoutPosition());
        }

    }

    /**
     * Wraps the caller's total-amount view. It has no binding step.
     */
    class FormRegistryTotalAmountViewHolder extends MainViewHolder {

        public FormRegistryTotalAmountViewHolder(View v) {
            super(v);
        }

    }

    /**
     * Wraps the caller's add-row view without binding.
     */
    class FormAddRegistryRowViewHolder extends MainViewHolder {

        public FormAddRegistryRowViewHolder(View v) {
            super(v);
        }

    }

    /**
     * Wraps the caller's result view without binding.
     */
    class FormResultViewHolder extends MainViewHolder {

        public FormResultViewHolder(View v) {
            super(v);
        }

    }

    /**
     * Wraps the caller's buttons view without binding.
     */
    class FormButtonsViewHolder extends MainViewHolder {

        public FormButtonsViewHolder(View v) {
            super(v);
        }

    }

}
