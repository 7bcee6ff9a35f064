/*
 * Drives the currency conversion form by loading a new or existing ConversionForm from the
 * repository and handing it to the view. Once the view's pager pages exist, it fills them with
 * references, allowed value dates, field data, exchange rate type, buttons and, for existing
 * forms, errors. Button clicks map to check, save, save-and-sign and sign requests, each wrapped
 * in a progress dialog and, except for check, routed to shared subscribers from
 * PaymentFormBasePresenter. Every request is registered through addSubscription, and a separate
 * call loads the RO assign value on demand.
 */
package kz.lorrobex.ib_for_business.ui.forms.activity.currency_conversion;

import java.io.IOException;
import java.util.List;

import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.data.models.payment_form.ConversionForm;
import kz.lorrobex.ib_for_business.data.repository.currency_conversion_forms.CurrencyConversionFormRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBasePresenter;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.functions.Action0;

public class CurrencyConversionFormPresenter extends PaymentFormBasePresenter {

    /**
     * Kept as the conversion-specific type so the presenter can call setFormData, getFormData and
     * the other conversion methods the base view type lacks.
     */
    private CurrencyConversionFormView view;

    // Constructor
    public CurrencyConversionFormPresenter(CurrencyConversionFormView view) {
        super(view);
        this.view = view;
    }

    /**
     * Called on first creation and again from tryUploadDataAgain; both branches show the progress
     * template view while loading.
     */
    public void init() {
        // 1 means a new form, anything else opens an existing one
        if(view.getTypeNewOrExisting() == 1) {
            conversionNew();
        } else {
            conversionOpen();
        }
    }

    /**
     * Requests a blank form. onNext stores it, applies its editable flag and rebuilds the pager,
     * and the success template view is shown only in onCompleted, after onNext has run.
     */
    private void conversionNew() {
        addSubscription(CurrencyConversionFormRepositoryProvider.provideRepository(api).conversionNew()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<ConversionForm>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError(e, view);
                    }

                    @Override
                    public void onNext(ConversionForm conversionForm) {
                        view.setFormData(conversionForm);
                        view.setEditable(conversionForm.isEditable());
                        view.initViewPagerPages();
                    }
                })
        );
    }

    /**
     * Same flow as conversionNew, but it loads the form identified by view.getReference().
     */
    private void conversionOpen() {
        addSubscription(CurrencyConversionFormRepositoryProvider.provideRepository(api)
                .conversionOpen(view.getReference())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<ConversionForm>() {
                    @Override
                    public void onCompleted() {
                        view.showSuccessTemplateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError(e, view);
                    }

                    @Override
                    public void onNext(ConversionForm conversionForm) {
                        view.setFormData(conversionForm);
                        view.setEditable(conversionForm.isEditable());
                        view.initViewPagerPages();
                    }
                })
        );
    }

    public void onAllViewPagerPagesInitialized() {
        ConversionForm conversionForm = view.getFormData();
        // Returns quietly when no form has been stored yet, since there is nothing to fill.
        if(conversionForm == null) return;

        // References reach the fragments before showFormData fills the fields; the field payload
        // itself is nested as getFormData().getFormData().
        view.setFormReferences(conversionForm);
        view.setAllowValDates(conversionForm.getAllowValDates());
        view.showFormData(conversionForm.getFormData().getFormData());

        view.setExchangeRateType(conversionForm.getExchangeRateType());

        view.setFormButtons(conversionForm.getButtons());

        // Only opened forms show errors; a new form (type 1) skips them. Editable forms run
        // processResult with the checked and similar-documents flags, while read-only ones only
        // toggle the global error view.
        if(view.getTypeNewOrExisting() != 1) {
            List<FormError> formErrors = retrieveFormErrors(conversionForm.getFormErrors());
            showFormErrors(formErrors);
            if(view.isEditable()) {
                processResult(conversionForm.isChecked(), conversionForm.isHaveSimilarDocuments(), formErrors);
            } else {
                showOrHideGlobalErrorView(formErrors);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    // onButtonClick
    public void onCheckButtonClick() { conversionCheck(); }
    public void onNewTemplateButtonClick() {}
    public void onSaveButtonClick() { conversionSave(); }
    public void onSaveTemplateButtonClick() {}
    /**
     * Save-sign-send and save-sign both issue the same request through the same base subscriber.
     */
    public void onSaveSignSendButtonClick() { conversionSaveSignList(); }
    public void onSaveSignButtonClick() { conversionSaveSignList(); }
    /**
     * Signing alone sends sign-list params built by the base presenter rather than the form
     * fields.
     */
    public void onSignSendButtonClick() { conversionSignList(); }
    /**
     * Saving before exit reuses the ordinary save request.
     */
    public void onSaveFormDataBeforeExitButtonClick() { conversionSave(); }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void conversionCheck() {
        // Sends the current form params for a server check. doOnTerminate dismisses the progress
        // dialog on both success and error, and errors go to handleError2 rather than handleError.
        addSubscription(CurrencyConversionFormRepositoryProvider.provideRepository(api)
                .conversionCheck(view.getFormParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(new Subscriber<ConversionForm>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(ConversionForm conversionForm) {
                        // Earlier errors are cleared first so that only this check's errors remain
                        // visible.
                        view.hideFormErrors();
                        List<FormError> formErrors = retrieveFormErrors(conversionForm.getFormErrors());
                        showFormErrors(formErrors);
                        processResult(conversionForm.isChecked(), conversionForm.isHaveSimilarDocuments(), formErrors);
                    }
                })
        );
    }

    /**
     * Dialog handling matches conversionCheck; the result goes to the base presenter's save
     * subscriber.
     */
    private void conversionSave() {
        addSubscription(CurrencyConversionFormRepositoryProvider.provideRepository(api)
                .conversionSave(view.getFormParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(getPaymentOrderSaveSubscriber())
        );
    }

    private void conversionSignList() {
        addSubscription(CurrencyConversionFormRepositoryProvider.provideRepository(api)
                .conversionSignList(getPaymentOrderSignListParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(getPaymentOrderSignListSubscriber())
        );
    }

    /**
     * Saves and signs in one request with the current form params; the outcome is handled by the
     * base save-sign subscriber.
     */
    private void conversionSaveSignList() {
        addSubscription(CurrencyConversionFormRepositoryProvider.provideRepository(api)
                .conversionSaveSignList(view.getFormParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(getPaymentOrderSaveSignListSubscriber())
        );
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void conversionRoAssign() {
        // Loads the RO assign value for the current params; the loader stays until either the
        // value or the error state replaces it.
        addSubscription(CurrencyConversionFormRepositoryProvider.provideRepository(api)
                .conversionRoAssign(view.getRoAssignParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showRoAssignViewLoader();
                    }
                })
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        view.showRoAssignViewError();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the entire body into memory and can throw IOException
                            // while reading.
                            String s = responseBody.string();
                            view.showRoAssignValue(s);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If the read fails, the error state replaces the loader so it does not
                            // stay visible.
                            view.showRoAssignViewError();
                        }
                    }
                })
        );
    }
}
