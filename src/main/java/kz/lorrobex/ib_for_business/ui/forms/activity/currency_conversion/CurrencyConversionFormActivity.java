/*
 * Runs the currency conversion form screen as the view for CurrencyConversionFormPresenter. It
 * creates the presenter, forwards lifecycle and button events to it, and holds the loaded
 * ConversionForm that the presenter stores and later reads back. When a form arrives, the activity
 * rebuilds its pager with one ConversionFormFragment. Once the pages report ready, the presenter
 * pushes references, the exchange rate type and the data into the fragments through the methods
 * here.
 */
package kz.lorrobex.ib_for_business.ui.forms.activity.currency_conversion;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kz.lorrobex.ib_for_business.data.models.payment_form.ConversionForm;
import kz.lorrobex.ib_for_business.ui.conversions.CurrencyConversionsActivity;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBaseActivity;
import kz.lorrobex.ib_for_business.ui.forms.tabs.conversion.ConversionFormFragment;
import kz.lorrobex.ib_for_business.ui.forms.tabs.interfaces.form_references.CurrencyConversionReferences;

public class CurrencyConversionFormActivity extends PaymentFormBaseActivity
        implements CurrencyConversionFormView{

    private CurrencyConversionFormPresenter presenter;
    /**
     * Form stored by the presenter; it is null until a new or opened form arrives, and the
     * presenter skips filling the pages while it is null.
     */
    private ConversionForm formData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so the base activity is set up before init starts the load
        // request that calls back into this view.
        presenter = new CurrencyConversionFormPresenter(this);
        presenter.init();
    }

    @Override
    public void initViewPagerPages() {
        // Clearing first means a reload replaces the single page instead of appending a second
        // fragment.
        viewPagerPages.clear();
        viewPagerPages.add(ConversionFormFragment.newInstance(
                paymentFormType, isEditable, isTemplate, templateType));
        viewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAllViewPagerPagesInitialized() {
        presenter.onAllViewPagerPagesInitialized();
    }

    @Override
    protected void tryUploadDataAgain() {
        // A retry reruns the whole new-or-open load, not just the failed step.
        presenter.init();
    }

    @Override
    protected void openListActivity() {
        Intent intent = CurrencyConversionsActivity.getIntent(this);
        // CLEAR_TOP finishes any activities above an existing list screen in the task, so going
        // back to the list does not stack a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void openTemplateListActivity() {

    }

    @Override
    public void onRoAssignChanged() {
        presenter.conversionRoAssign();
    }

    @Override
    public void setFormData(ConversionForm formData) {
        this.formData = formData;
    }

    @Override
    public ConversionForm getFormData() {
        return formData;
    }

    @Override
    public void setFormReferences(ConversionForm formData) {
        // Only pages implementing CurrencyConversionReferences receive the references; other
        // fragments are skipped.
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof CurrencyConversionReferences) {
                ((CurrencyConversionReferences) fragment).setFormReferences(formData);
            }
        }
    }

    @Override
    public void setExchangeRateType(String exchangeRateType) {
        for (Fragment fragment : viewPagerPages) {
            if (fragment instanceof CurrencyConversionReferences) {
                ((CurrencyConversionReferences) fragment).setExchangeRateType(exchangeRateType);
            }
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
        // The presenter is told first, while the activity is still intact, before the base class
        // tears it down.
        presenter.onDestroyView();
        super.onDestroy();
    }
}
