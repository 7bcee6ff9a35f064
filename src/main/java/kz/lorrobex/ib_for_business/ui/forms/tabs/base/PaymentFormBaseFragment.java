/*
 * Base fragment for payment forms: it fills the vg_container layout of f_form with form views that
 * subclasses add, and connects those views to a PaymentFormBasePresenter and to the host activity.
 * Lifecycle order matters. onAttach takes three listeners from the host Context, and onViewCreated
 * finds the container. onActivityCreated then builds the presenter, the reference and date
 * listeners and the References helper, calls initRoAssign and initFormItems, and finally notifies
 * the host. Presenter results come back through the PaymentFormBaseView methods, which find a
 * field view by its param name inside the container and update it. Calendar picks return through
 * onActivityResult under request code 1001.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.accounts.Bank;
import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteObjectParent;
import kz.lorrobex.ib_for_business.data.models.custom.FormData;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignContractor;
import kz.lorrobex.ib_for_business.interfaces.OnDateFilterPressedListener;
import kz.lorrobex.ib_for_business.ui.base.loading.LoadingBaseFragment;
import kz.lorrobex.ib_for_business.ui.forms.caldroid.CaldroidSingleActivity;
import kz.lorrobex.ib_for_business.ui.forms.references.ReferenceActivity;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interface_implementations.ReferencesImplementation;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.AllowValDates;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.FormButtons;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.FormDataAndErrors;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.FormResult;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnFragmentViewCreatedListener;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnOpenReferenceButtonClickListener;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnRoAssignChangedListener;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.References;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.RoAssignOperations;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.params.PaymentFormParams;
import kz.lorrobex.ib_for_business.ui.forms.utils.PaymentFormUtils;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormResultView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.TemplateNameFormView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.DateView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.ParentView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.general.FormButtonsView;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormAutocompleteReference;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormLoading;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.FormValueChangeListener;
import kz.lorrobex.ib_for_business.ui.forms.views.form_views.interfaces.OnErrorRepeatRequestClickListener;
import kz.lorrobex.ib_for_business.utils.CustomAnimationUtils;
import kz.lorrobex.ib_for_business.utils.StringUtils;

/**
 * Subclasses supply initFormItems and initRoAssign. They must also set roAssignOperations before
 * any RoAssignOperations method is called, because those methods delegate to it without a null
 * check.
 */
public abstract class PaymentFormBaseFragment
        extends LoadingBaseFragment
        implements PaymentFormBaseView,
        FormDataAndErrors,
        FormResult,
        FormValueChangeListener,
        OnErrorRepeatRequestClickListener,
        RoAssignOperations,
        PaymentFormParams,
        AllowValDates,
        FormButtons {

    /**
     * Set by initArgs. formType is also passed to the References helper and is returned to the
     * presenter, which sends it as directiveType in reference lookups.
     */
    protected String formType;
    protected boolean modeEdit;
    protected boolean isTemplate;
    /**
     * A templateType of 3 turns template mode off for added form views even when isTemplate is
     * true (see addFormView).
     */
    protected int templateType;

    /**
     * This and onOpenReferenceButtonClickListener are created in onActivityCreated and forward to
     * the presenter, so they are null before then.
     */
    protected OnDateFilterPressedListener onDateFilterPressedListener;
    /**
     * Taken from the host Context in onAttach and cleared in onDetach.
     */
    protected OnRoAssignChangedListener onRoAssignChangedListener;
    protected FormButtonsView.OnButtonClickListener onFormButtonClickListener;
    protected OnOpenReferenceButtonClickListener onOpenReferenceButtonClickListener;

    /**
     * Parent of every form view. All lookups by param name search inside it, so initView must set
     * it before onActivityCreated runs.
     */
    protected ViewGroup vgContainer;
    /**
     * This and vFormButtons are set only by addCommonFormViews. setFormButtons and the result and
     * error methods use them without a null check, so addCommonFormViews must run first.
     */
    private FormResultView vFormResult;
    private FormButtonsView vFormButtons;
    protected RoAssignOperations roAssignOperations;
    private OnFragmentViewCreatedListener onFragmentViewCreatedListener;
    private PaymentFormBasePresenter presenter;
    /**
     * Set by addTemplateNameFormView through initAndGetFormTemplateNameView.
     */
    private TemplateNameFormView vTemplateNameForm;

    /**
     * Comma-separated list of allowed value dates. The presenter splits it on "," only when the
     * valDate field opens the calendar.
     */
    private String allowValDates;
    protected References references;

    /**
     * Must be called before onActivityCreated, because formType is handed to
     * ReferencesImplementation there and modeEdit is read when the template name view is built.
     */
    protected void initArgs(String formType, boolean modeEdit, boolean isTemplate, int templateType) {
        this.formType = formType;
        this.modeEdit = modeEdit;
        this.isTemplate = isTemplate;
        this.templateType = templateType;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException unless the host implements all three listener
        // interfaces.
        onFragmentViewCreatedListener = (OnFragmentViewCreatedListener) context;
        onRoAssignChangedListener = (OnRoAssignChangedListener) context;
        onFormButtonClickListener = (FormButtonsView.OnButtonClickListener) context;
    }

    @Override
    public void onDetach() {
        // Dropped so the fragment no longer refers to the detached activity; onRoAssignChanged
        // checks for null for this reason.
        onFormButtonClickListener = null;
        onRoAssignChangedListener = null;
        onFragmentViewCreatedListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Overrides must call super, or vgContainer stays null and every lookup by param name fails.
     */
    @CallSuper
    protected void initView(View view) {
        vgContainer = view.findViewById(R.id.vg_container);
        CustomAnimationUtils.enableTransition(vgContainer);
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new presenter is made each time the activity is created, and onDestroyView releases
        // it.
        presenter = new PaymentFormBasePresenter(this);
        presenter.init();
        // Reference-button clicks go to the presenter, which maps the param name to a request code
        // or ignores it.
        onOpenReferenceButtonClickListener = new OnOpenReferenceButtonClickListener() {
            @Override
            public void onOpenReferenceButtonClick(String paramName) {
                presenter.onOpenReferenceButtonClick(paramName);
            }
        };
        onDateFilterPressedListener = new OnDateFilterPressedListener() {
            @Override
            public void onDatePressed(String paramName, long curTime) {
                presenter.onDatePressed(paramName, curTime);
            }
        };
        // Must follow initView, since it takes vgContainer, and must precede initFormItems so that
        // subclasses can use references while adding views.
        references = new ReferencesImplementation(null, formType, vgContainer);
        // initRoAssign runs before initFormItems. The host is told last, so it sees a fully built
        // form.
        initRoAssign();
        initFormItems();
        onFragmentViewCreatedListener.onFragmentViewCreated();
    }

    protected void addTemplateNameFormView() {
        // Goes through addFormView so the template name view gets the same listeners and template
        // flag as the other fields.
        addFormView(initAndGetFormTemplateNameView());
    }

    @CallSuper
    protected void addFormView(FormParentView formParentView) {
        formParentView.setFormValueChangeListener(this);
        formParentView.setOnErrorRepeatRequestClickListener(this);
        // For example, with isTemplate true and templateType 3 this passes false, while with
        // templateType 1 it passes true. A non-template form always passes false.
        formParentView.setTemplate(isTemplate && templateType != 3);
        vgContainer.addView(formParentView);
    }

    protected abstract void initFormItems();

    protected abstract void initRoAssign();

    /**
     * Appends the result view and then the buttons view at the end of the container, after
     * whatever fields were already added.
     */
    protected void addCommonFormViews() {
        vgContainer.addView(initAndGetFormResultView());
        vgContainer.addView(initAndGetFormButtonsView());
    }

    protected View initAndGetFormResultView() {
        vFormResult = new FormResultView(getContext());
        return vFormResult;
    }

    protected View initAndGetFormButtonsView() {
        vFormButtons = new FormButtonsView(getContext());
        // The listener is the host activity captured in onAttach; it is null if this runs after
        // onDetach.
        vFormButtons.setOnButtonClickListener(onFormButtonClickListener);
        return vFormButtons;
    }

    protected TemplateNameFormView initAndGetFormTemplateNameView() {
        vTemplateNameForm = new TemplateNameFormView(getContext(), modeEdit);
        return vTemplateNameForm;
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Their extras are read from a Bundle stored under the
        // key "bundle".
        if (resultCode != Activity.RESULT_OK) return;
        Bundle bundle = null;
        if (data != null && data.getBundleExtra("bundle") != null) {
            bundle = data.getBundleExtra("bundle");
        }
        switch (requestCode) {
            // result of the calendar opened by openCaldroidActivity
            case 1001: {
                // A missing bundle, or a date or paramName that fails StringUtils.isStringOk,
                // leaves the form unchanged.
                if (bundle == null) return;
                String paramName = bundle.getString("paramName");
                String value = bundle.getString("date");
                if (!StringUtils.isStringOk(value) || !StringUtils.isStringOk(paramName)) return;
                // The picked date is applied only when the view with that param name is a
                // DateView.
                View view = PaymentFormUtils.findViewByParamName(vgContainer, paramName);
                if (view != null && view instanceof DateView) {
                    ((DateView) view).editParamValue(value);
                }
                break;
            }
        }
    }

    @Override
    public void setAllowValDates(String allowValDates) {
        this.allowValDates = allowValDates;
    }

    /**
     * A null or empty list leaves the current field values as they are.
     */
    @Override
    public void showFormData(List<FormData> list) {
        if (list != null && !list.isEmpty()) {
            PaymentFormUtils.setValues(vgContainer, list);
        }
    }

    @Override
    public void hideFormErrors() {
        PaymentFormUtils.hideFormErrors(vgContainer);
    }

    /**
     * A null or empty list shows nothing and does not clear errors that are already shown;
     * hideFormErrors does that.
     */
    @Override
    public void showFormErrors(List<FormError> list) {
        if (list != null && !list.isEmpty()) {
            PaymentFormUtils.showFormErrors(vgContainer, list);
        }
    }

    /**
     * This and the following RoAssign methods forward to the roAssignOperations set by the
     * subclass.
     */
    @Override
    public void onRoAssignLoad() {
        roAssignOperations.onRoAssignLoad();
    }

    @Override
    public void onRoAssignError() {
        roAssignOperations.onRoAssignError();
    }

    @Override
    public void updateRoAssignValue(String value) {
        roAssignOperations.updateRoAssignValue(value);
    }

    @Override
    public boolean isRoAssignParamName(String value) {
        return roAssignOperations.isRoAssignParamName(value);
    }

    @Override
    public Map<String, String> getRoAssignParams() {
        return roAssignOperations.getRoAssignParams();
    }

    /**
     * Collects the current values of the form views inside the container.
     */
    @Override
    public Map<String, String> getPaymentFormParams() {
        return PaymentFormUtils.retrieveParams(vgContainer);
    }

    @Override
    public void setFormButtons(List<String> buttons) {
        vFormButtons.initContent(buttons);
    }

    @Override
    public void showDataResultView(int status, String message) {
        vFormResult.showDataResult(status, message);
    }

    @Override
    public void hideDataResultView() {
        vFormResult.hideDataResult();
    }

    @Override
    public void showGlobalErrorView(List<String> errors) {
        vFormResult.showGlobalError(errors);
    }

    @Override
    public void hideGlobalErrorView() {
        vFormResult.hideGlobalError();
    }

    @Override
    public void showSimilarDocumentsView() {
        vFormResult.showSimilarDocuments();
    }

    @Override
    public void hideSimilarDocumentsView() {
        vFormResult.hideSimilarDocuments();
    }

    /**
     * Starts an asynchronous presenter lookup whose result arrives in processAccount;
     * getBankByIban and getForeignContractor likewise report to processBank and
     * processForeignContractor.
     */
    protected void getAccountByIban(String paramName, String iban) {
        presenter.getAccountByIban(paramName, iban);
    }

    protected void getBankByIban(String paramName, String iban) {
        presenter.getBankByIban(paramName, iban);
    }

    protected void getForeignContractor(String iban, boolean fromActivityResult) {
        presenter.getForeignContractor(iban, fromActivityResult);
    }

    @Override
    public String getFormType() {
        return formType;
    }

    @Override
    public void openReferenceActivity(String formType, String paramName, int requestCode) {
        // The request code comes from the presenter's mapping of param names, for example 1003 for
        // "kbk".
        startActivityForResult(ReferenceActivity.getIntent(getContext(), formType, paramName), requestCode);
    }

    @Override
    public String getAllowValDates() {
        return allowValDates;
    }

    @Override
    public void openCaldroidActivity(String paramName, long curTime, String[] allowedDates) {
        // Uses request code 1001, which is the case onActivityResult handles for calendar picks.
        startActivityForResult(CaldroidSingleActivity.getIntent(getContext(), paramName, curTime, allowedDates), 1001);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // Releases the References helper and the presenter before the base class tears down the
        // view.
        references.onDestroyView();
        presenter.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Tells the host activity that a field the suggested purpose depends on has changed.
     */
    protected void onRoAssignChanged() {
        // The null check covers calls made after onDetach has cleared the listener.
        if (onRoAssignChangedListener != null) {
            onRoAssignChangedListener.onRoAssignChanged();
        }
    }

    /**
     * These three hooks do nothing by default; subclasses override them to use the lookup results,
     * which may be null for failed account or bank lookups.
     */
    @Override
    public void processAccount(String paramName, Account account) {

    }

    @Override
    public void processBank(String paramName, Bank bank) {

    }

    @Override
    public void processForeignContractor(ForeignContractor foreignContractor, boolean fromActivityResult) {

    }

    protected void getAutocompleteObjects(String paramName) {
        presenter.getAutocompleteObjects(paramName);
    }

    @Override
    public String getParamValue(String paramName) {
        // The found view is cast to ParentView, so a field of another type throws
        // ClassCastException. When no view has that param name, null is returned.
        ParentView view = (ParentView) PaymentFormUtils.findViewByParamName(vgContainer, paramName);
        if (view != null) {
            return view.getParamValue();
        }
        return null;
    }

    @Override
    public void showFormViewProgressBar(String paramName) {
        // Views that do not implement FormLoading are ignored, as they are in onDataFetchError.
        View view = PaymentFormUtils.findViewByParamName(vgContainer, paramName);
        if (view != null && view instanceof FormLoading) {
            ((FormLoading) view).showProgressBar();
        }
    }

    @Override
    public void onDataFetchError(String paramName) {
        View view = PaymentFormUtils.findViewByParamName(vgContainer, paramName);
        if (view != null && view instanceof FormLoading) {
            ((FormLoading) view).onDataFetchError();
        }
    }

    @Override
    public void updateAutocompleteObjects(String paramName, List<AutocompleteObjectParent> objects, boolean isOnline) {
        // Only views that implement FormAutocompleteReference receive the new objects; isOnline is
        // passed through unchanged.
        View view = PaymentFormUtils.findViewByParamName(vgContainer, paramName);
        if (view != null && view instanceof FormAutocompleteReference) {
            ((FormAutocompleteReference) view).updateAdapterObjects(objects, isOnline);
        }
    }

    @Override
    protected int getInflateLayoutResourceId() {
        // The layout must contain vg_container, which initView looks up.
        return R.layout.f_form;
    }

    @Override
    protected void tryUploadDataAgain() {

    }
}
