/*
 * Drives a payment order form screen. init uses the view's new-or-existing flag, its template flag
 * and its template type to start one of six loads. Each load shows the progress view and feeds a
 * shared subscriber, which stores the form on the view and asks it to build its pager pages. When
 * the view reports the pages are ready, onAllViewPagerPagesInitialized fills them in. Footer
 * handlers send the view's current params to the check, save, sign or template-save requests, each
 * inside a progress dialog, and every subscription is registered through addSubscription.
 */
package kz.lorrobex.ib_for_business.ui.forms.activity.payment_order_national_currency;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.data.models.payment_form.PaymentOrderForm;
import kz.lorrobex.ib_for_business.data.repository.payment_order_forms.PaymentOrderFormRepositoryProvider;
import kz.lorrobex.ib_for_business.data.repository.template.DocumentTemplateRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.ui.forms.activity.base.PaymentFormBasePresenter;

import rx.Subscriber;
import rx.functions.Action0;

public class PaymentOrderFormPresenter extends PaymentFormBasePresenter {

    /**
     * Typed as the narrower interface so that form-specific calls such as setFormData and
     * showFormData are reachable; the same object is also handed to the superclass.
     */
    private PaymentOrderFormView view;

    public PaymentOrderFormPresenter(PaymentOrderFormView view) {
        super(view);
        this.view = view;
    }

    /**
     * The template types are handled as follows: 1 loads a blank template, 2 builds a template
     * from the order's template params, and 3 builds a new order from the template reference. An
     * existing document is opened by reference, as a template or as an order.
     */
    public void init() {
        // 1 = new form, otherwise an existing one is opened
        if (view.getTypeNewOrExisting() == 1) {
            if (view.isTemplate()) {
                // A template type other than 1, 2 or 3 matches no case, so no request starts and
                // the progress view is never shown.
                switch (view.getTemplateType()) {
                case 1:
                    paymentOrderTemplateNew();
                    break;
                case 2:
                    newTemplateFromPO();
                    break;
                case 3:
                    newPoFromTemplate();
                    break;
                }
            } else {
                paymentOrderNew();
            }
        } else if (view.isTemplate()) {
            paymentOrderTemplateOpen();
        } else {
            paymentOrderOpen();
        }
    }

    /**
     * Requests a blank order for the view's payment form type; the progress view appears when the
     * request is subscribed.
     */
    private void paymentOrderNew() {
        this.addSubscription(PaymentOrderFormRepositoryProvider.provideRepository(api)
                .paymentOrderNew(view.getPaymentFormType())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(getOpenNewSubscriber()));
    }

    /**
     * Loads a saved order by the reference the view holds.
     */
    private void paymentOrderOpen() {
        this.addSubscription(PaymentOrderFormRepositoryProvider.provideRepository(api)
                .paymentOrderOpen(view.getReference())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(getOpenNewSubscriber()));
    }

    private void paymentOrderTemplateNew() {
        this.addSubscription(DocumentTemplateRepositoryProvider.provideRepository(api)
                .paymentOrderTemplateNew(view.getPaymentFormType())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(getOpenNewSubscriber()));
    }

    private void paymentOrderTemplateOpen() {
        this.addSubscription(DocumentTemplateRepositoryProvider.provideRepository(api)
                .paymentOrderTemplateOpen(view.getReference())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(getOpenNewSubscriber()));
    }

    /**
     * Returns a new subscriber on each call, so every load request gets its own instance instead
     * of sharing one.
     */
    private Subscriber<PaymentOrderForm> getOpenNewSubscriber() {
        return new Subscriber<PaymentOrderForm>() {
            @Override
            public void onCompleted() {
                // Runs only after a normal completion, so the success view follows onNext; an
                // error goes to handleError instead and the success view stays hidden.
                view.showSuccessTemplateView();
            }

            @Override
            public void onError(Throwable e) {
                BasePresenter.handleError(e, view);
            }

            @Override
            public void onNext(PaymentOrderForm newFormData) {
                // Stored first because onAllViewPagerPagesInitialized reads it back through
                // getFormData after the pages are built; the editable flag set next is read there
                // as well.
                view.setFormData(newFormData);
                view.setEditable(newFormData.isEditable());
                view.initViewPagerPages();
            }
        };
    }

    /**
     * Callback from the view once every pager page exists. If no form has arrived yet, getFormData
     * returns null and nothing is shown.
     */
    public void onAllViewPagerPagesInitialized() {
        PaymentOrderForm formData = view.getFormData();
        if (formData != null) {
            view.setFormReferences(formData);
            view.setAllowValDates(formData.getAllowValDates());
            view.showFormData(formData.getFormData());
            view.setFormButtons(formData.getButtons());

            // A new form (flag 1) skips this block. An existing editable form goes through
            // processResult with its checked and similar-documents flags; a read-only one only
            // updates the global error view.
            if (view.getTypeNewOrExisting() != 1) {
                List<FormError> formErrors = retrieveFormErrors(formData.getFormErrors());
                showFormErrors(formErrors);

                if (view.isEditable()) {
                    processResult(formData.isChecked(),
                            formData.isHaveSimilarDocuments(), formErrors);
                } else {
                    showOrHideGlobalErrorView(formErrors);
                }
            }
        }
    }

    //region FOOTER BUTTONS
    public void onCheckButtonClick() {
        paymentOrderCheck();
    }

    public void onSaveButtonClick() {
        paymentOrderSave();
    }

    /**
     * This handler and onSaveSignButtonClick send the same save-and-sign request.
     */
    public void onSaveSignSendButtonClick() {
        paymentOrderSaveSignList();
    }

    public void onSaveSignButtonClick() {
        paymentOrderSaveSignList();
    }

    public void onSignSendButtonClick() {
        paymentOrderSignList();
    }

    public void onNewTemplateButtonClick() {
        view.openNewTemplateFromPOActivity();
    }

    public void onSaveTemplateButtonClick() {
        paymentOrderTemplateSave();
    }

    /**
     * A template is saved as a template unless its type is 3, a new order built from a template,
     * which is saved as an order like any non-template form.
     */
    public void onSaveFormDataBeforeExitButtonClick() {
        if (view.isTemplate() && view.getTemplateType() != 3) {
            paymentOrderTemplateSave();
        } else {
            paymentOrderSave();
        }
    }
    //endregion

    //region NETWORKING
    private void paymentOrderCheck() {
        // The dialog is shown on subscribe and dismissed on terminate, which covers both the
        // success path and the error path.
        this.addSubscription(PaymentOrderFormRepositoryProvider.provideRepository(api)
                .paymentOrderCheck(view.getFormParams())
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
                .subscribe(new Subscriber<PaymentOrderForm>() {
                    @Override
                    public void onCompleted() { /* Intentionally blank */ }

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);

                    }

                    @Override
                    public void onNext(PaymentOrderForm formData) {
                        // Old errors are cleared before the new list is shown; the registry
                        // employees are refreshed only when the response carries form data.
                        view.hideFormErrors();
                        if (formData.getFormData() != null) {
                            view.showRegistryFormData(formData.getFormData().getEmployees());
                        }
                        List<FormError> formErrors = retrieveFormErrors(formData.getFormErrors());
                        showFormErrors(formErrors);
                        processResult(formData.isChecked(),
                                formData.isHaveSimilarDocuments(), formErrors);
                    }
                }));
    }

    /**
     * Sends the current form params; the result is handled by the save subscriber from the base
     * presenter.
     */
    private void paymentOrderSave() {
        this.addSubscription(PaymentOrderFormRepositoryProvider.provideRepository(api)
                .paymentOrderSave(view.getFormParams())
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
                .subscribe(getPaymentOrderSaveSubscriber()));
    }

    private void paymentOrderTemplateSave() {
        this.addSubscription(DocumentTemplateRepositoryProvider.provideRepository(api)
                .paymentOrderTemplateSave(view.getPaymentFormType(), view.getFormParams())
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
                .subscribe(new Subscriber<PaymentOrderForm>() {
                    @Override
                    public void onCompleted() { /* Intentionally blank */ }

                    @Override
                    public void onError(Throwable e) {
                        BasePresenter.handleError2(e, view);
                    }

                    @Override
                    public void onNext(PaymentOrderForm body) {
                        // A non-null error list counts as a failed save, so the errors are shown
                        // and processed. A null body, or one without errors, counts as success:
                        // the message is shown and the list screen opens.
                        if (body != null && body.getFormErrors() != null) {
                            List<FormError> formErrors = retrieveFormErrors(body.getFormErrors());
                            showFormErrors(formErrors);
                            processResult(body.isChecked(), body.isHaveSimilarDocuments(), formErrors);
                        } else {
                            view.showPaymentFormSaveSuccessMessage();
                            openListActivity();
                        }
                    }
                }));
    }

    private void paymentOrderSignList() {
        // Unlike the save requests, the params come from the inherited
        // getPaymentOrderSignListParams and not from view.getFormParams.
        this.addSubscription(PaymentOrderFormRepositoryProvider.provideRepository(api)
                .paymentOrderSignList(getPaymentOrderSignListParams())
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
                .subscribe(getPaymentOrderSignListSubscriber()));
    }

    private void paymentOrderSaveSignList() {
        this.addSubscription(PaymentOrderFormRepositoryProvider.provideRepository(api)
                .paymentOrderSaveSignList(view.getFormParams())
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
                .subscribe(getPaymentOrderSaveSignListSubscriber()));
    }

    /**
     * Public so the view can trigger it. There is no doOnTerminate here, so hiding the loader is
     * left to the subscriber from getRoAssignSubscriber.
     */
    public void paymentOrderRoAssign() {
        this.addSubscription(PaymentOrderFormRepositoryProvider.provideRepository(api)
                .paymentOrderRoAssign(view.getRoAssignParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showRoAssignViewLoader();
                    }
                })
                .subscribe(getRoAssignSubscriber()));
    }

    /**
     * Same flow as paymentOrderRoAssign, but sends the view's assignment params to the cpoRoAssign
     * request.
     */
    public void cpoRoAssign() {
        this.addSubscription(PaymentOrderFormRepositoryProvider.provideRepository(api)
                .cpoRoAssign(view.getRoAssignParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showRoAssignViewLoader();
                    }
                })
                .subscribe(getRoAssignSubscriber()));
    }

    /**
     * Sends the payment form type together with the view's template params, not its regular form
     * params.
     */
    private void newTemplateFromPO() {
        this.addSubscription(DocumentTemplateRepositoryProvider.provideRepository(api)
                .newTemplateFromPO(view.getPaymentFormType(), view.getTemplateFormParams())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(getOpenNewSubscriber()));
    }

    /**
     * doOnCompleted runs before the subscriber's onCompleted and clears the view's reference only
     * after a successful load, so the new order no longer carries the template's reference. On
     * error the reference is kept.
     */
    private void newPoFromTemplate() {
        this.addSubscription(DocumentTemplateRepositoryProvider.provideRepository(api)
                .newPOFromTemplate(view.getReference())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // Reset template reference
                        view.setReference(null);
                    }
                })
                .subscribe(getOpenNewSubscriber()));
    }
    //endregion
}
