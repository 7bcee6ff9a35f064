/*
 * Runs the editing screen for a foreign-currency payment order. The form type picks one tab
 * fragment, and the screen hands button presses, retries and its own destruction to a
 * PaymentOrderFormPresenter that it creates in onCreate. The presenter sends data back through the
 * PaymentOrderFormView methods: setFormData stores the order that getFormData later returns, and
 * setFormReferences passes that object to every page able to take foreign-currency references.
 * openListActivity and openTemplateListActivity jump back to the orders list or the template list.
 */
package kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_foreign_currency;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.custom.DocumentFormData;
import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;
import kz.lorrobex.ib_for_business.data.models.payment_form.registry.FormEmployee;
import kz.lorrobex.ib_for_business.ui.document_templates.DocumentTemplatesActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_national_currency.PaymentOrderFormPresenter;
import kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_national_currency.PaymentOrderFormView;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.form_references.PaymentOrderInForeignCurrencyReferences;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency.F_KazOther;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency.F_KazRub;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency.F_OtherOther;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency.F_OtherRub;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency.F_RusBudget;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency.F_RusOther;
import kz.lorrobex.ib_for_business.ui.forms.tabs.payments_in_foreign_currency.F_RusRub;
import kz.lorrobex.ib_for_business.ui.payment_orders.PaymentOrdersActivity;

public class ForeignCurrencyPaymentOrderFormActivity extends PaymentFormBaseActivity implements PaymentOrderFormView {

    /**
     * Created once in onCreate and then reused by every retry, button click and onDestroy.
     */
    private PaymentOrderFormPresenter presenter;
    /**
     * Latest order handed over by the presenter through setFormData; it stays null until that
     * call, and getFormData returns it as is.
     */
    private PaymentOrderForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PaymentOrderFormPresenter(this);
        // tryUploadDataAgain repeats this same init call, so a retry runs through the same
        // presenter instance.
        presenter.init();
    }

    @Override
    public void initViewPagerPages() {
        // Clearing first means a repeated call rebuilds the pages instead of stacking duplicates.
        viewPagerPages.clear();
        // Each CPO_* type maps to one fragment built with the same four arguments. A type that
        // matches no case leaves the list empty, and a null type throws NullPointerException
        // because a switch on a String dereferences it.
        switch (paymentFormType) {
            case "CPO_KAZ_RUB":
                viewPagerPages.add(F_KazRub.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                break;
            case "CPO_KAZ_OTHER":
                viewPagerPages.add(F_KazOther.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                break;
            case "CPO_RUS_RUB":
                viewPagerPages.add(F_RusRub.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                break;
            case "CPO_RUS_OTHER":
                viewPagerPages.add(F_RusOther.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                break;
            case "CPO_RUS_BUDGET":
                viewPagerPages.add(F_RusBudget.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                break;
            case "CPO_OTHER_RUB":
                viewPagerPages.add(F_OtherRub.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                break;
            case "CPO_OTHER_OTHER":
                viewPagerPages.add(F_OtherOther.newInstance(paymentFormType, isEditable, isTemplate, templateType));
                break;
        }

        // The adapter is told even when nothing was added, so it drops any pages left from an
        // earlier call.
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
        // setFlags replaces any flags already on the intent. CLEAR_TOP finishes the activities
        // above an existing orders-list instance, this form included, instead of stacking a new
        // list on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void openTemplateListActivity() {
        Intent intent = DocumentTemplatesActivity.getIntent(this);
        // Same replace-then-clear behaviour as openListActivity, but it targets the template list.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onRoAssignChanged() {
        // The national form calls paymentOrderRoAssign here, but this screen asks the presenter
        // for the CPO variant.
        presenter.cpoRoAssign();
    }

    @Override
    public void setFormData(PaymentOrderForm formData) {
        this.form = formData;
    }

    @Override
    public void showFormData(DocumentFormData documentFormData) {
        // Only the form part goes on to the one-argument overload; any employee data inside
        // documentFormData is not used here.
        showFormData(documentFormData.getFormData());
    }

    @Override
    public PaymentOrderForm getFormData() {
        return form;
    }

    @Override
    public void setFormReferences(PaymentOrderForm form) {
        // Pages that do not implement PaymentOrderInForeignCurrencyReferences are skipped. The
        // same form object goes to each page that does.
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof PaymentOrderInForeignCurrencyReferences)
                ((PaymentOrderInForeignCurrencyReferences) fragment).setFormReferences(form);
        }
    }

    /**
     * No page built in initViewPagerPages is a registry page, so the employee list is ignored.
     */
    @Override
    public void showRegistryFormData(List<FormEmployee> employees) {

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
        // The presenter is told first, while the activity is still whole, and then the base class
        // finishes the teardown.
        presenter.onDestroyView();
        super.onDestroy();
    }

}
