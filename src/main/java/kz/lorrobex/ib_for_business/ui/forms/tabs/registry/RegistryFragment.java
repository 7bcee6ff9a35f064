/*
 * Shows a payment registry of employees as a RecyclerView list and keeps its edits, totals and
 * period in step with the host activity. The shared `objects` list always holds AdapterEmployee
 * rows first, followed by Integer view-type markers that RegistryAdapter renders alongside the
 * total, add-row, result and button views built here. The host pushes data in through
 * showRegistryFormData and the form interfaces, and gets changes back through the listeners cast
 * from the context in onAttach. Row edits arrive from the adapter by adapter position and update
 * the AdapterEmployee objects in place, and server errors keyed like "employees[n].field" are
 * mapped back onto those rows. For submission, getPaymentFormParams flattens the rows into indexed
 * keys, and getRoAssignParams reports the earliest and latest period.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.registry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.custom.FormData;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.data.models.payment_form.registry.AdapterEmployee;
import kz.lorrobex.ib_for_business.data.models.payment_form.registry.FormEmployee;
import kz.lorrobex.ib_for_business.data.models.references.Employee;
import kz.lorrobex.ib_for_business.interfaces.OnRemoveButtonClickListener;
import kz.lorrobex.ib_for_business.ui.base.recycler_view.RecyclerViewBaseFragment;
import kz.lorrobex.ib_for_business.ui.forms.references.ReferenceActivity;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.FormButtons;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.FormDataAndErrors;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.FormResult;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnFragmentViewCreatedListener;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnRegistryChangedListener;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnRoAssignChangedListener;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.RegistryFormData;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.params.PaymentFormParams;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.params.RoAssignParams;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormResultView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.general.FormAddRegistryRowView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.general.FormButtonsView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.general.FormRegistryTotalAmountView;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.StringUtils;
import kz.lorrobex.ib_for_business.utils.recycler_view.RecyclerViewUtils;

public class RegistryFragment extends RecyclerViewBaseFragment
        implements FormDataAndErrors, FormResult, FormButtons, RoAssignParams, PaymentFormParams, OnRemoveButtonClickListener, OnRegistryChangedListener, RegistryFormData, OnRegistryValueChangeListener, FormAddRegistryRowView.OnAddRowClickListener
{
    /**
     * Chooses the amount format in showRegistryFormData and is passed to RegistryAdapter; in edit
     * mode an extra marker row (5) is also appended.
     */
    private boolean modeEdit;
    /**
     * Compared case-insensitively against codes such as "ZP", "OPV", "SO" and the SOCIAL_HEALTH
     * types to decide whether rows carry an IBAN or a period.
     */
    private String formType;

    /**
     * Default period given to rows added later; set by onPeriodChanged and not applied to rows
     * that already exist.
     */
    private String period;
    /**
     * Currency copied onto every row and the total view; rows added later take the value held at
     * that moment.
     */
    private String currency;

    /**
     * All four listeners are the same host context, set in onAttach and cleared in onDetach, so
     * they are only usable while the fragment is attached.
     */
    private OnFragmentViewCreatedListener onFragmentViewCreatedListener;
    private FormButtonsView.OnButtonClickListener onFormButtonClickListener;
    private OnRoAssignChangedListener onRoAssignChangedListener;
    private OnRegistryChangedListener onRegistryChangedListener;

    private FormRegistryTotalAmountView vFormRegistryTotalAmount;
    private FormAddRegistryRowView vFormAddRegistryRow;
    private FormResultView vFormResult;
    private FormButtonsView vFormButtons;

    public static RegistryFragment newInstance(String formType, boolean modeEdit)
    {
        // The fields are set directly for immediate use, and also stored in the arguments Bundle
        // because only the Bundle survives the fragment being recreated by the system.
        RegistryFragment fragment = new RegistryFragment();
        fragment.formType = formType;
        fragment.modeEdit = modeEdit;
        Bundle args = new Bundle();
        args.putString("formType", formType);
        args.putBoolean("modeEdit", modeEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null)
        {
            // Restores the values from the arguments after recreation, when the directly set
            // fields in newInstance have been lost.
            formType = args.getString("formType");
            modeEdit = args.getBoolean("modeEdit");
        }
        // The host activity must implement all four interfaces; otherwise these casts throw
        // ClassCastException at attach time.
        onFragmentViewCreatedListener = (OnFragmentViewCreatedListener) context;
        onFormButtonClickListener = (FormButtonsView.OnButtonClickListener) context;
        onRoAssignChangedListener = (OnRoAssignChangedListener) context;
        onRegistryChangedListener = (OnRegistryChangedListener) context;
    }

    @Override
    public void onDetach()
    {
        // Drops the references to the host so a detached fragment does not hold on to the
        // activity.
        onFragmentViewCreatedListener = null;
        onFormButtonClickListener = null;
        onRoAssignChangedListener = null;
        onRegistryChangedListener = null;
        super.onDetach();
    }

    @Override
    protected int getInflateLayoutResourceId()
    {
        return R.layout.fragment_registry;
    }

    /**
     * Intentionally empty: this screen has no remote data of its own to reload.
     */
    @Override
    protected void tryUploadDataAgain()
    {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // The host is told the view exists only after initView, so data it pushes in response
        // (rows, buttons) finds the views and adapter ready.
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        onFragmentViewCreatedListener.onFragmentViewCreated();
    }

    private void initView(View view)
    {
        // The extra views are created before the recycler view because getAdapter hands all four
        // of them to RegistryAdapter.
        initFormRegistryTotalAmountView();
        initFormAddRegistryRowView();
        initFormResultView();
        initFormButtonsView();
        initRecyclerView(view);
    }

    private void initFormRegistryTotalAmountView()
    {
        vFormRegistryTotalAmount = new FormRegistryTotalAmountView(getContext());
        vFormRegistryTotalAmount.setLayoutParams(RecyclerViewUtils.getRecyclerViewParams());
    }

    private void initFormAddRegistryRowView()
    {
        vFormAddRegistryRow = new FormAddRegistryRowView(getContext());
        vFormAddRegistryRow.setOnAddRowClickListener(this);
        vFormAddRegistryRow.setLayoutParams(RecyclerViewUtils.getRecyclerViewParams());
    }

    private void initFormResultView()
    {
        vFormResult = new FormResultView(getContext());
        vFormResult.setLayoutParams(RecyclerViewUtils.getRecyclerViewParams());
    }

    private void initFormButtonsView()
    {
        vFormButtons = new FormButtonsView(getContext());
        // Relies on onFormButtonClickListener already being set in onAttach, which runs before the
        // view is created.
        vFormButtons.setOnButtonClickListener(onFormButtonClickListener);
        vFormButtons.setLayoutParams(RecyclerViewUtils.getRecyclerViewParams());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        return getLinearLayoutManager();
    }

    @Override
    protected RecyclerView.Adapter getAdapter()
    {
        // `this` is passed twice: once as the remove-button listener and once as the row
        // value-change listener. The adapter shares the `objects` list, so every later edit to it
        // needs a notify call.
        adapter = new RegistryAdapter(getContext(), modeEdit, formType, objects,
                vFormRegistryTotalAmount,
                vFormAddRegistryRow,
                vFormResult,
                vFormButtons,
                this,
                this);

        return adapter;
    }

    @Override
    public void showRegistryFormData(List<FormEmployee> employees)
    {
        // Converts incoming FormEmployee rows to adapter rows, formatting the period and amount as
        // display strings; every row starts expanded and takes the current currency.
        List<AdapterEmployee> adapterEmployees = new ArrayList<>();
        for (FormEmployee employee : employees)
        {
            AdapterEmployee adapterEmployee = new AdapterEmployee();
            adapterEmployee.setFName(employee.getFName());
            adapterEmployee.setLName(employee.getLName());
            adapterEmployee.setMName(employee.getMName());
            adapterEmployee.setIin(employee.getIin());
            adapterEmployee.setIban(employee.getIban());
            adapterEmployee.setReference(employee.getReference());

            if (employee.getPeriod() != null)
                adapterEmployee.setPeriod(DateTimeUtils.formatDateForPeriod(employee.getPeriod()));

            // Only social-health forms in edit mode use the social-health amount format; all other
            // combinations, including view mode for those types, use the plain registry format.
            if (modeEdit && isFormTypeSocialHealth(formType))
                adapterEmployee.setAmount(BigDecimalUtils.formatSocialHealthRegistry(employee.getAmount()));
            else
                adapterEmployee.setAmount(BigDecimalUtils.formatRegistry(employee.getAmount()));

            adapterEmployee.setCurrency(currency);
            adapterEmployee.setExpanded(true);

            adapterEmployees.add(adapterEmployee);
        }

        // Replaces the whole list, so any earlier rows and markers are discarded before the
        // employees and markers are re-added in order.
        objects.clear();
        objects.addAll(adapterEmployees);

        // view type markers for the rows below the employees
        objects.add(Integer.valueOf(4));

        if (modeEdit)
            objects.add(Integer.valueOf(5));

        objects.add(Integer.valueOf(6));
        objects.add(Integer.valueOf(7));

        // The period is recalculated after the rows exist so the payment tab reflects them. The
        // total is passed false, so only the total view updates and the host's
        // onRegistryTotalAmountChanged is not called during loading.
        adapter.notifyDataSetChanged();

        onRegistryPeriodChanged();
        editTotalAmount(false);
    }

    private boolean isFormTypeSocialHealth(@Nullable String formType)
    {
        // Normalises a null type before the switch, because switching on a null String throws
        // NullPointerException.
        formType = StringUtils.replaceNull(formType);
        switch (formType)
        {
            case "SOCIAL_HEALTH_M":
            case "SOCIAL_HEALTH_R":
                return true;
            default:
                return false;
        }
    }

    /*
    CLICK LISTENERS BEGIN
     */

    @Override
    public void onRemoveButtonClick(View view, int adapterPosition)
    {
        // Removal goes by the object rather than the index. The whole list is refreshed, and both
        // the shared period and the total are recalculated, with the total pushed to the payment
        // tab.
        if (isEmployeePositionOk(adapterPosition))
        {
            AdapterEmployee employee = getEmployee(adapterPosition);
            objects.remove(employee);
            adapter.notifyDataSetChanged();
            onRegistryPeriodChanged();
            editTotalAmount(true);
        }
    }

    /**
     * Each field-change callback stores the typed value on the row and clears that field's stale
     * error. The row is not rebound here, so the cleared error shows the next time the row is
     * bound.
     */
    @Override
    public void onFirstNameChange(String value, int adapterPosition)
    {
        if (isEmployeePositionOk(adapterPosition))
        {
            AdapterEmployee employee = getEmployee(adapterPosition);
            employee.setFName(value);
            employee.setFNameFormError(null);
        }
    }

    @Override
    public void onLastNameChange(String value, int adapterPosition)
    {
        if (isEmployeePositionOk(adapterPosition))
        {
            AdapterEmployee employee = getEmployee(adapterPosition);
            employee.setLName(value);
            employee.setLNameFormError(null);
        }
    }

    @Override
    public void onMiddleNameChange(String value, int adapterPosition)
    {
        if (isEmployeePositionOk(adapterPosition))
        {
            AdapterEmployee employee = getEmployee(adapterPosition);
            employee.setMName(value);
            employee.setMNameFormError(null);
        }
    }

    @Override
    public void onIINChange(String value, int adapterPosition)
    {
        if (isEmployeePositionOk(adapterPosition))
        {
            AdapterEmployee employee = getEmployee(adapterPosition);
            employee.setIin(value);
            employee.setIinFormError(null);
        }
    }

    @Override
    public void onIBANChange(String value, int adapterPosition)
    {
        if (isEmployeePositionOk(adapterPosition))
        {
            AdapterEmployee employee = getEmployee(adapterPosition);
            employee.setIban(value);
            employee.setIbanFormError(null);
        }
    }

    /**
     * Unlike the other text fields, a period edit can make all rows agree or disagree, so the
     * payment tab's period state is recomputed at once.
     */
    @Override
    public void onPeriodChange(String value, int adapterPosition)
    {
        if (isEmployeePositionOk(adapterPosition))
        {
            AdapterEmployee employee = getEmployee(adapterPosition);
            employee.setPeriod(value);
            employee.setPeriodFormError(null);
            onRegistryPeriodChanged();
        }
    }

    /**
     * Every amount keystroke recomputes the sum over all rows and forwards it to the payment tab.
     */
    @Override
    public void onAmountChange(String value, int adapterPosition)
    {
        if (isEmployeePositionOk(adapterPosition))
        {
            AdapterEmployee employee = getEmployee(adapterPosition);
            employee.setAmount(value);
            employee.setAmountFormError(null);
            editTotalAmount(true);
        }
    }

    /**
     * Collapsing and expanding only flip the row's flag and rebind that single row, leaving the
     * other rows untouched.
     */
    @Override
    public void onHideBodyContainerClick(int adapterPosition)
    {
        if (isEmployeePositionOk(adapterPosition))
        {
            AdapterEmployee employee = getEmployee(adapterPosition);
            employee.setExpanded(false);
            adapter.notifyItemChanged(adapterPosition);
        }
    }

    @Override
    public void onShowBodyContainerClick(int adapterPosition)
    {
        if (isEmployeePositionOk(adapterPosition))
        {
            AdapterEmployee employee = getEmployee(adapterPosition);
            employee.setExpanded(true);
            adapter.notifyItemChanged(adapterPosition);
        }
    }

    /**
     * Rejects RecyclerView.NO_POSITION (-1), out-of-range indices and positions of marker rows, so
     * the cast in getEmployee cannot fail after this check passes.
     */
    private boolean isEmployeePositionOk(int adapterPosition)
    {
        return adapterPosition >= 0 && objects.size() > adapterPosition && objects.get(adapterPosition) instanceof AdapterEmployee;
    }

    private AdapterEmployee getEmployee(int adapterPosition)
    {
        return (AdapterEmployee) objects.get(adapterPosition);
    }

    /*
    CLICK LISTENERS END
     */

    public void onRegistryPeriodChanged()
    {
        // Applies only to form types whose rows carry a period. If all rows share one non-empty
        // period, the payment tab's period field is locked to that value; otherwise it is unlocked
        // only when the shared value is empty, and cleared.
        if (containsPeriod())
        {
            boolean periodsAreTheSame = arePeriodsTheSame();
            setPaymentTabPeriodEnabledState(periodsAreTheSame);
            setPaymentTabPeriodValue(periodsAreTheSame);
        }
    }

    private boolean containsPeriod()
    {
        // Case-insensitive, so "opv" and "OPV" both count as period-bearing forms.
        return formType.equalsIgnoreCase("OPV")
                || formType.equalsIgnoreCase("SO")
                || formType.equalsIgnoreCase("SOCIAL_HEALTH_R")
                || formType.equalsIgnoreCase("SOCIAL_HEALTH_M");
    }

    private boolean containsIban()
    {
        return formType.equalsIgnoreCase("ZP");
    }

    /**
     * Compares every row's period with the first non-null one. For example, periods A, A, B return
     * false, and leading null periods are skipped until a non-null value sets the reference. With
     * no rows at all the result is true.
     */
    private boolean arePeriodsTheSame()
    {
        String previousPeriod = null;
        for (Object object : objects)
        {
            if (object instanceof AdapterEmployee)
            {
                if (previousPeriod == null)
                    previousPeriod = ((AdapterEmployee) object).getPeriod();
                else
                {
                    // Later rows are normalised with replaceNull before the comparison, so a null
                    // after the reference is compared as that normalised value rather than
                    // throwing.
                    if (!previousPeriod.equalsIgnoreCase(StringUtils.replaceNull(((AdapterEmployee) object).getPeriod())))
                        return false;
                }
            }
        }

        return true;
    }

    /**
     * Receives true when all periods match. The tab's field is enabled only if the shared period
     * is empty, so the user can type one; with a real shared period or mismatched periods it is
     * disabled.
     */
    private void setPaymentTabPeriodEnabledState(boolean isRegistryPeriodCorrect)
    {
        if (isRegistryPeriodCorrect)
        {
            String registryPeriod = StringUtils.replaceNull(getPeriodValueFromRegistries());
            if (registryPeriod.isEmpty())
                onRegistryChangedListener.setPeriodEnabled(true);
            else
                onRegistryChangedListener.setPeriodEnabled(false);
        }
        else
            onRegistryChangedListener.setPeriodEnabled(false);
    }

    /**
     * Mirrors the enabled state: it sends the shared period when all rows agree on a non-empty
     * value, and an empty string otherwise.
     */
    private void setPaymentTabPeriodValue(boolean isRegistryPeriodCorrect)
    {
        if (isRegistryPeriodCorrect)
        {
            String registryPeriod = StringUtils.replaceNull(getPeriodValueFromRegistries());
            if (registryPeriod.isEmpty())
                onRegistryChangedListener.setPeriodValue("");
            else
                onRegistryChangedListener.setPeriodValue(registryPeriod);
        }
        else
            onRegistryChangedListener.setPeriodValue("");
    }

    /**
     * Takes the first row's period, which arePeriodsTheSame has already shown equals all the
     * others, or "" when there are no rows.
     */
    private String getPeriodValueFromRegistries()
    {
        for (Object object : objects)
            if (object instanceof AdapterEmployee)
                return ((AdapterEmployee) object).getPeriod();

        return "";
    }

    /**
     * The total view is always refreshed. The host listener is called only for user edits, such as
     * removing a row or changing an amount, and not during the initial load.
     */
    private void editTotalAmount(boolean notifyPaymentTab)
    {
        double totalAmount = calculateTotalAmount();

        vFormRegistryTotalAmount.setTotalAmount(totalAmount);

        if (notifyPaymentTab)
            onRegistryChangedListener.onRegistryTotalAmountChanged(totalAmount);
    }

    /**
     * Sums in double, so cents can pick up rounding error. For example, amounts 100.5 and 49.5
     * give 150.0. Marker rows are skipped.
     */
    private double calculateTotalAmount()
    {
        double totalAmount = 0;
        for (Object object : objects)
            if (object instanceof AdapterEmployee)
                totalAmount += ((AdapterEmployee) object).getAmountDouble();

        return totalAmount;
    }

    @Override
    public void onPeriodChanged(String period)
    {
        // Only stored as the default for new rows; existing rows keep their own period.
        this.period = period;
    }

    @Override
    public void onCurrencyChanged(String currency)
    {
        // Pushes the new currency onto every existing row and the total view, then rebinds
        // everything so the row labels update.
        this.currency = currency;

        for (Object object : objects)
            if (object instanceof AdapterEmployee)
                ((AdapterEmployee) object).setCurrency(this.currency);
        adapter.notifyDataSetChanged();

        vFormRegistryTotalAmount.setCurrency(this.currency);
    }

    /*
    RO ASSIGN BEGIN
     */

    @Override
    public void onRegistryTotalAmountChanged(double amount)
    {
    }

    @Override
    public Map<String, String> getRoAssignParams()
    {
        // Returns an empty map for form types without periods, or when no row has a parseable
        // period. Otherwise it returns the earliest and latest period, reformatted through
        // DateTimeUtils.
        if (containsPeriod())
        {
            List<Date> dates = getDates();
            if (dates.size() > 0)
            {
                // Sorting as Date objects gives chronological order, which sorting the period
                // strings might not.
                Collections.sort(dates);

                Map<String, String> params = new HashMap<>();
                params.put("minPeriod", DateTimeUtils.formatDateForPeriod(dates.get(0)));
                params.put("maxPeriod", DateTimeUtils.formatDateForPeriod(dates.get(dates.size() - 1)));
                return params;
            }
        }

        return new HashMap<>();
    }

    private List<Date> getDates()
    {
        // Rows whose period fails the format check or cannot be parsed are left out, so min and
        // max come only from valid periods.
        List<Date> dates = new ArrayList<>();

        for (Object object : objects)
        {
            if (object instanceof AdapterEmployee)
            {
                Date date = convertPeriodToDate(((AdapterEmployee) object).getPeriod());
                if (date != null)
                    dates.add(date);
            }
        }

        return dates;
    }

    private Date convertPeriodToDate(String period)
    {
        if (isPeriodFormatOk(period))
            return DateTimeUtils.getDateFromStringForPeriod(period);
        else
            return null;
    }

    private boolean isPeriodFormatOk(String period)
    {
        // Only a cheap shape check: exactly seven characters with the dot as the third one. For
        // example, "ab.cdef" passes the check, while "1.2345" fails on length; full parsing is
        // left to DateTimeUtils.
        return period != null && period.length() == 7 && period.indexOf(".") == 2;
    }

    /*
    RO ASSIGN END
     */

    @Override
    public Map<String, String> getPaymentFormParams()
    {
        // Builds keys like "employees[0].lName". `position` counts only employee rows, so indices
        // run 0..n-1 without gaps and match the order shown on screen.
        Map<String, String> params = new HashMap<>();

        int position = 0;
        for (Object object : objects)
        {
            if (object instanceof AdapterEmployee)
            {
                AdapterEmployee employee = (AdapterEmployee) object;

                params.put("employees[%s].lName".replace("%s", String.valueOf(position)), StringUtils.replaceNull(employee.getLName()));
                params.put("employees[%s].fName".replace("%s", String.valueOf(position)), StringUtils.replaceNull(employee.getFName()));
                params.put("employees[%s].mName".replace("%s", String.valueOf(position)), StringUtils.replaceNull(employee.getMName()));
                params.put("employees[%s].iin".replace("%s", String.valueOf(position)), StringUtils.replaceNull(employee.getIin()));
                params.put("employees[%s].amount".replace("%s", String.valueOf(position)), StringUtils.replaceNull(employee.getAmount()));
                params.put("employees[%s].reference".replace("%s", String.valueOf(position)), StringUtils.replaceNull(employee.getReference()));

                // IBAN is sent only for "ZP" forms and period only for period-bearing forms; the
                // other six fields are always sent, with nulls normalised by replaceNull.
                if (containsIban())
                    params.put("employees[%s].iban".replace("%s", String.valueOf(position)), StringUtils.replaceNull(employee.getIban()));

                if (containsPeriod())
                    params.put("employees[%s].period".replace("%s", String.valueOf(position)), StringUtils.replaceNull(employee.getPeriod()));

                position++;
            }
        }

        return params;
    }

    /*
    FORM BUTTONS BEGIN
     */

    @Override
    public void setFormButtons(List<String> buttons)
    {
        // Delegates to the buttons view created in initFormButtonsView, so it must be called after
        // onViewCreated.
        vFormButtons.initContent(buttons);
    }

    /*
    FORM BUTTONS END
     */

    /*
    FORM ERRORS BEGIN
     */

    @Override
    public void showFormErrors(List<FormError> formErrors)
    {
        // Only errors named like "employees[n].field" are handled here; any other param name is
        // ignored by this fragment.
        for (FormError formError : formErrors)
        {
            if (formError.getParamName().matches("^employees\\[(\\d+)\\]\\.(\\w+)$"))
            {
                String regex = "^employees\\[(\\d+)\\]\\.(\\w+)$";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(formError.getParamName());
                if (matcher.find())
                {
                    try
                    {
                        // The index n is used directly as the list position. This matches because
                        // employee rows always sit at the front of `objects`, before the markers.
                        // For example, "employees[2].iin" marks the third row. An index with too
                        // many digits overflows int and lands in the NumberFormatException
                        // handler.
                        int positionInRegistry = Integer.parseInt(matcher.group(1));
                        if (isEmployeePositionOk(positionInRegistry))
                        {
                            AdapterEmployee employee = getEmployee(positionInRegistry);
                            // Only the seven known field names attach an error to the row; any
                            // other name such as "reference" is silently skipped.
                            switch (StringUtils.replaceNull(matcher.group(2)))
                            {
                                case "lName":
                                    employee.setLNameFormError(formError);
                                    adapter.notifyItemChanged(positionInRegistry);
                                    break;

                                case "fName":
                                    employee.setFNameFormError(formError);
                                    adapter.notifyItemChanged(positionInRegistry);
                                    break;

                                case "mName":
                                    employee.setMNameFormError(formError);
                                    adapter.notifyItemChanged(positionInRegistry);
                                    break;

                                case "iin":
                                    employee.setIinFormError(formError);
                                    adapter.notifyItemChanged(positionInRegistry);
                                    break;

                                case "iban":
                                    employee.setIbanFormError(formError);
                                    adapter.notifyItemChanged(positionInRegistry);
                                    break;

                                case "period":
                                    employee.setPeriodFormError(formError);
                                    adapter.notifyItemChanged(positionInRegistry);
                                    break;

                                case "amount":
                                    employee.setAmountFormError(formError);
                                    adapter.notifyItemChanged(positionInRegistry);
                                    break;
                            }
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void hideFormErrors()
    {
        // Clears the errors on every row, then refreshes the whole list so none stays visible.
        for (Object object : objects)
            if (object instanceof AdapterEmployee)
                ((AdapterEmployee) object).clearFormErrors();

        adapter.notifyDataSetChanged();
    }

    /*
    FORM ERRORS END
     */

    /*
    FORM RESULT BEGIN
     */

    @Override
    public void showDataResultView(int code, String message)
    {
        // The result, global-error and similar-documents methods all delegate to the single result
        // view placed among the footer rows.
        vFormResult.showDataResult(code, message);
    }

    @Override
    public void hideDataResultView()
    {
        vFormResult.hideDataResult();
    }

    @Override
    public void showGlobalErrorView(List<String> messages)
    {
        vFormResult.showGlobalError(messages);
    }

    @Override
    public void hideGlobalErrorView()
    {
        vFormResult.hideGlobalError();
    }

    @Override
    public void showSimilarDocumentsView()
    {
        vFormResult.showSimilarDocuments();
    }

    @Override
    public void hideSimilarDocumentsView()
    {
        vFormResult.hideSimilarDocuments();
    }

    /*
    FORM RESULT END
     */

    @Override
    public void setPeriodEnabled(boolean enabled)
    {
    }

    @Override
    public void setPeriodValue(String value)
    {
    }

    /**
     * Intentionally empty: registry rows arrive through showRegistryFormData instead.
     */
    @Override
    public void showFormData(List<FormData> formData)
    {
    }

    /*
    ADD ROW BEGIN
     */

    @Override
    public void onAddEmptyRowClick()
    {
        // A blank row starts with the current default period and currency, and is expanded so its
        // fields can be filled in at once.
        AdapterEmployee newEmployee = new AdapterEmployee();
        newEmployee.setPeriod(period);
        newEmployee.setCurrency(currency);
        newEmployee.setExpanded(true);

        // Inserted right after the last employee, which keeps all employee rows ahead of the
        // marker rows.
        int position = getPosition();
        objects.add(position, newEmployee);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddRowFromDirectoryClick()
    {
        // Request code 1005 is the one onActivityResult checks to recognise employees picked from
        // the reference list.
        startActivityForResult(ReferenceActivity.getIntent(getContext(), formType, "employees"), 1005);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK
        if (resultCode != -1)
            return;

        // Rows picked from the reference list arrive as a Parcelable list named "employees" inside
        // a Bundle extra named "bundle".
        Bundle extraBundle = null;
        if (data != null && data.getBundleExtra("bundle") != null)
            extraBundle = data.getBundleExtra("bundle");

        if (requestCode == 1005)
        {
            if (extraBundle == null)
                return;
            List<Employee> employees = extraBundle.getParcelableArrayList("employees");
            if (employees != null && !employees.isEmpty())
            {
                List<AdapterEmployee> adapterEmployees = new ArrayList<>();
                for (Employee employee : employees)
                {
                    // The reference account is used as the IBAN. No reference value or amount is
                    // set, so new rows contribute nothing to the total until edited, and the total
                    // is not recalculated here.
                    AdapterEmployee newEmployee = new AdapterEmployee();
                    newEmployee.setFName(employee.getFname());
                    newEmployee.setLName(employee.getLname());
                    newEmployee.setMName(employee.getMname());
                    newEmployee.setIin(employee.getIin());
                    newEmployee.setIban(employee.getAcc());
                    newEmployee.setExpanded(true);
                    newEmployee.setPeriod(period);
                    newEmployee.setCurrency(currency);

                    adapterEmployees.add(newEmployee);
                }
                int position = getPosition();
                // All picked employees are inserted together, in their returned order, right after
                // the last existing employee.
                objects.addAll(position, adapterEmployees);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Scans from the end for the last employee row and returns the index after it. For example,
     * [E, E, 4, 6, 7] gives 2. With no employees it returns 0, so new rows go before all the
     * markers.
     */
    private int getPosition()
    {
        for (int i = objects.size() - 1; i >= 0; i--)
            if (objects.get(i) instanceof AdapterEmployee)
                return i + 1;

        return 0;
    }

    /*
    ADD ROW END
     */

    @Override
    public void onDownloadDirectoryAgainClick()
    {
    }

}
