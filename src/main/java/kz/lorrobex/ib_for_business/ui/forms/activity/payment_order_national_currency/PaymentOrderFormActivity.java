/*
 * Runs the editing screen for a national-currency payment order, with the same
 * PaymentOrderFormPresenter flow as the foreign-currency form, but the form type can add a second,
 * registry tab. For ZP, SO, OPV, SOCIAL_HEALTH_R and SOCIAL_HEALTH_M, a RegistryFragment follows
 * the main page. The activity also acts as an OnRegistryChangedListener: it relays registry
 * totals, period and currency to every page that implements that interface. Employee lists from
 * the presenter reach pages implementing RegistryFormData, both through showFormData and through
 * showRegistryFormData.
 */
package kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_national_currency;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.custom.DocumentFormData;
import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;
import kz.lorrobex.ib_for_business.data.models.payment_form.registry.FormEmployee;
import kz.lorrobex.ib_for_business.ui.document_templates.DocumentTemplatesActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseActivity;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.OnRegistryChangedListener;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.RegistryFormData;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.form_references.PaymentOrderInNationalCurrencyReferences;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency.F_Budget;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency.F_OPV;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency.F_Own;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency.F_PO;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency.F_SO;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency.F_SocialHealthM;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency.F_SocialHealthR;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_national_currency.F_ZP;
import kz.lorrobex.ib_for_business.ui.forms.tabs.registry.RegistryFragment;
import kz.lorrobex.ib_for_business.ui.payment_orders.PaymentOrdersActivity;

public class PaymentOrderFormActivity extends PaymentFormBaseActivity implements
        PaymentOrderFormView, OnRegistryChangedListener {

    /**
     * Created once in onCreate and shared by retries, button handlers and onDestroy.
     */
    private PaymentOrderFormPresenter presenter;
    /**
     * Order stored by setFormData and returned unchanged by getFormData; it is null before the
     * presenter supplies one.
     */
    private PaymentOrderForm formData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PaymentOrderFormPresenter(this);
        // tryUploadDataAgain calls init again on this same presenter to reload.
        presenter.init();
    }

    @Override
    public void initViewPagerPages() {
        // Clearing first keeps a repeated call from adding a second copy of each page.
        viewPagerPages.clear();
        // PO, OWN and BUDGET get a single page. The five registry types get the main page at index
        // 0 and a RegistryFragment at index 1, which receives only the type and the edit flag, not
        // the template arguments. A type that matches no case leaves no pages, and a null type
        // throws NullPointerException.
        switch (paymentFormType) {
            case "PO":
                viewPagerPages.add(F_PO.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                break;
            case "OWN":
                viewPagerPages.add(F_Own.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                break;
            case "BUDGET":
                viewPagerPages.add(F_Budget.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                break;
            case "ZP":
                viewPagerPages.add(F_ZP.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                viewPagerPages.add(RegistryFragment.newInstance(paymentFormType, isEditable));
                break;
            case "SO":
                viewPagerPages.add(F_SO.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                viewPagerPages.add(RegistryFragment.newInstance(paymentFormType, isEditable));
                break;
            case "OPV":
                viewPagerPages.add(F_OPV.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                viewPagerPages.add(RegistryFragment.newInstance(paymentFormType, isEditable));
                break;
            case "SOCIAL_HEALTH_R":
                viewPagerPages.add(F_SocialHealthR.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                viewPagerPages.add(RegistryFragment.newInstance(paymentFormType, isEditable));
                break;
            case "SOCIAL_HEALTH_M":
                viewPagerPages.add(F_SocialHealthM.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                viewPagerPages.add(RegistryFragment.newInstance(paymentFormType, isEditable));
                break;
        }

        // The adapter is notified even when the list ended up empty, so stale pages from an
        // earlier build disappear.
        viewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAllViewPagerPagesInitialized() {
        presenter.onAllViewPagerPagesInitialized();
    }

    @Override
    protected void tryUploadDataAgain() {
        presenter.init();
    }

    @Override
    protected void openListActivity() {
        Intent intent = PaymentOrdersActivity.getIntent(this);
        // setFlags overwrites any flags from getIntent. CLEAR_TOP finishes this form and anything
        // else above an existing orders list rather than pushing a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void openTemplateListActivity() {
        Intent intent = DocumentTemplatesActivity.getIntent(this);
        // Same flag handling as openListActivity, aimed at the template list.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onRoAssignChanged() {
        // The foreign-currency form calls cpoRoAssign here instead; this one asks for the
        // national-currency assignment.
        presenter.paymentOrderRoAssign();
    }

    @Override
    public void onRegistryTotalAmountChanged(double registryTotalAmount) {
        // The total goes unchanged to each page implementing OnRegistryChangedListener, in list
        // order; for example, 1500.0 reaches both pages if both implement it. No page is excluded,
        // so a sending page that also implements the interface gets its own value back.
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof OnRegistryChangedListener)
                ((OnRegistryChangedListener) fragment).onRegistryTotalAmountChanged(registryTotalAmount);
        }
    }

    @Override
    public void onPeriodChanged(String period) {
        // Same broadcast for the period string. Which pages react depends only on whether they
        // implement the interface.
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof OnRegistryChangedListener)
                ((OnRegistryChangedListener) fragment).onPeriodChanged(period);
        }
    }

    @Override
    public void onCurrencyChanged(String currency) {
        // Same broadcast for the currency code, passed on without checks, so null reaches the
        // pages as null.
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof OnRegistryChangedListener)
                ((OnRegistryChangedListener) fragment).onCurrencyChanged(currency);
        }
    }

    @Override
    public void setPeriodValue(String periodValue) {
        // The setters travel through the same listener interface, so any page implementing it must
        // handle both the change events and these setters.
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof OnRegistryChangedListener)
                ((OnRegistryChangedListener) fragment).setPeriodValue(periodValue);
        }
    }

    @Override
    public void setPeriodEnabled(boolean enabled) {
        // Enables or disables the period input on each listening page; pages without the interface
        // keep their current state.
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof OnRegistryChangedListener)
                ((OnRegistryChangedListener) fragment).setPeriodEnabled(enabled);
        }
    }

    @Override
    public void setFormData(PaymentOrderForm formData) {
        this.formData = formData;
    }

    @Override
    public void showFormData(DocumentFormData documentFormData) {
        // The form goes to the one-argument overload first, then the employees go to each
        // RegistryFormData page. When there is no registry tab, the second step does nothing.
        showFormData(documentFormData.getFormData());
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof RegistryFormData)
                ((RegistryFormData) fragment).showRegistryFormData(documentFormData.getEmployees());
        }
    }

    @Override
    public PaymentOrderForm getFormData() {
        return formData;
    }

    @Override
    public void setFormReferences(PaymentOrderForm form) {
        // Pages without PaymentOrderInNationalCurrencyReferences are skipped; each page that has
        // it receives the same form object.
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof PaymentOrderInNationalCurrencyReferences)
                ((PaymentOrderInNationalCurrencyReferences) fragment).setFormReferences(form);
        }
    }

    @Override
    public void showRegistryFormData(List<FormEmployee> employees) {
        // Same fan-out as the second half of showFormData, used when the presenter sends employees
        // without a form.
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof RegistryFormData)
                ((RegistryFormData) fragment).showRegistryFormData(employees);
        }
    }

    @Override
    public void onCheckButtonClick() {
        presenter.onCheckButtonClick();
    }

    @Override
    public void onSaveButtonClick() {
        presenter.onSaveButtonClick();
    }

    @Override
    public void onSaveSignSendButtonClick() {
        presenter.onSaveSignSendButtonClick();
    }

    @Override
    public void onSaveSignButtonClick() {
        presenter.onSaveSignButtonClick();
    }

    @Override
    public void onSignSendButtonClick() {
        presenter.onSignSendButtonClick();
    }

    @Override
    public void onNewTemplateButtonClick() {
        presenter.onNewTemplateButtonClick();
    }

    @Override
    public void onSaveTemplateButtonClick() {
        presenter.onSaveTemplateButtonClick();
    }

    @Override
    protected void onSaveFormDataBeforeExitButtonClick() {
        presenter.onSaveFormDataBeforeExitButtonClick();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base teardown, while the pages and the activity
        // state still exist.
        presenter.onDestroyView();
        super.onDestroy();
    }

}
