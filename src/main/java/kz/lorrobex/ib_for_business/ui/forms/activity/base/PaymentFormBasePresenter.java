/*
 * Builds the RxJava subscribers that turn server replies for saving, signing and RoAssign lookups
 * into calls on a PaymentFormBaseView, so subclasses can attach them to their own requests. A
 * completed save shows a toast and then routes to a list screen. A sign reply either opens the
 * sign list or sends the form's errors back to the view. Error lists are sorted once: null or
 * empty gives result code 1, anything else code 2, and an entry with an empty parameter name
 * supplies the global errors.
 */
package kz.lorrobex.ib_for_business.ui.forms.activity.base;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.configs.sign.SignFormNameEnums;
import kz.lorrobex.ib_for_business.data.models.custom.DocumentFormErrors;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.data.models.payment_form.Form;
import kz.lorrobex.ib_for_business.data.models.payment_form.utils.RoAssign;
import kz.lorrobex.ib_for_business.data.models.sign_document.SaveSignList;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import rx.Subscriber;

public class PaymentFormBasePresenter extends BasePresenter {

    /**
     * The same view that is passed to BasePresenter, kept with its payment-form type so these
     * subscribers can call form-specific methods.
     */
    private PaymentFormBaseView view;

    public PaymentFormBasePresenter(PaymentFormBaseView view) {
        super(view);
        this.view = view;
    }

    /**
     * создание платежном поручения
     */
    protected Subscriber<Object> getPaymentOrderSaveSubscriber() {
        return new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // Success is signalled on completion, not in onNext, so the toast and navigation
                // wait until the stream ends.
                view.showPaymentFormSaveSuccessMessage();
                openListActivity();
            }

            @Override
            public void onError(Throwable e) {
                handleError2(e, view);
            }

            @Override
            public void onNext(Object object) {
            }
        };
    }

    protected void openListActivity() {
        // Only a template whose type is not 3 goes to the template list; non-templates and
        // template type 3 go to the regular list.
        if (view.isTemplate() && view.getTemplateType() != 3) {
            view.openTemplateListActivityWithDelay();
        } else {
            view.openListActivityWithDelay();
        }
    }

    /**
     *
     * загрузка данных для подписи документа
     */
    protected Map<String, String> getPaymentOrderSignListParams() {
        Map<String, String> params = new HashMap<>();
        // The map is empty at this point, so the key is always "refs[0]" and holds the view's
        // current reference.
        params.put("refs[" + params.size() + "]", view.getReference());
        return params;
    }

    protected Subscriber<SignList> getPaymentOrderSignListSubscriber() {
        return new Subscriber<SignList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                handleError2(e, view);
            }

            @Override
            public void onNext(SignList signList) {
                // Each emitted SignList opens the signing screen; errors go to handleError2 like
                // the other subscribers.
                view.openSignListActivity(signList);
            }
        };
    }

    /**
     * подписание документ, формы созднаия документа
     */
    protected Subscriber<SaveSignList> getPaymentOrderSaveSignListSubscriber() {
        return new Subscriber<SaveSignList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                handleError2(e, view);
            }

            @Override
            public void onNext(SaveSignList saveSignList) {
                String formName = saveSignList.getFormName();

                // The reply's form name decides between the sign-list branch and the
                // form-validation branch below.
                if (SignFormNameEnums.shouldOpenSignListActivity(formName)) {
                    SignList signList = saveSignList.getSignList();

                    // Each check guards the chain against null or empty lists before get(0) is
                    // called, so a partial reply just leaves the flag false.
                    boolean isPaymentOrderList =
                            signList != null
                            && signList.getPaymentOrderList() != null
                            && !signList.getPaymentOrderList().isEmpty()
                            && signList.getPaymentOrderList().get(0).getDirective() != null
                            && signList.getPaymentOrderList().get(0).getDirective().getReference() != null;

                    boolean isConversionList =
                            signList != null
                                    && signList.getConversionList() != null
                                    && !signList.getConversionList().isEmpty()
                                    && signList.getConversionList().get(0).getDirective() != null
                                    && signList.getConversionList().get(0).getDirective().getReference() != null;

                    // The payment-order reference wins when both lists have one; with neither, the
                    // view keeps its previous reference.
                    if (isPaymentOrderList) {
                        String reference = signList.getPaymentOrderList().get(0).getDirective().getReference();
                        view.setReference(reference);
                    } else if (isConversionList) {
                        String reference = signList.getConversionList().get(0).getDirective().getReference();
                        view.setReference(reference);
                    }

                    // Passing true with a null error list gives result code 1 with isChecked set,
                    // so the success result view is shown before the sign list opens.
                    showOrHideResultView(true, null);
                    view.openSignListActivity(signList);
                } else {
                    Form form = saveSignList.getForm();

                    // Updates the reference only when the returned form carries one, so later sign
                    // requests use the saved document's reference.
                    if (form.getFormData() != null && form.getFormData().getReference() != null) {
                        String reference = form.getFormData().getReference();
                        view.setReference(reference);
                    }

                    // Errors from the previous attempt are cleared first, then the new ones are
                    // shown and the result views are updated.
                    view.hideFormErrors();
                    List<FormError> formErrorsList = retrieveFormErrors(form.getFormErrors());
                    showFormErrors(formErrorsList);
                    processResult(form.isChecked(), form.isHaveSimilarDocuments(), formErrorsList);
                }
            }
        };
    }

    protected Subscriber<RoAssign> getRoAssignSubscriber() {
        return new Subscriber<RoAssign>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // A lookup failure only switches the RoAssign pages to their error state; it does
                // not go through handleError2.
                view.showRoAssignViewError();
            }

            @Override
            public void onNext(RoAssign roAssign) {
                // Pushes the RoAssign value to every page that implements RoAssignOperations.
                view.showRoAssignValue(roAssign.getRoassign());
            }
        };
    }

    protected List<FormError> retrieveFormErrors(DocumentFormErrors documentFormErrors) {
        // A missing error wrapper gives null, which the callers treat the same as an empty list.
        if (documentFormErrors != null) {
            return documentFormErrors.getFormErrors();
        }

        return null;
    }

    protected void showFormErrors(List<FormError> formErrorsList) {
        // Only non-empty lists reach the view; the caller has already hidden the old errors.
        if (formErrorsList != null && !formErrorsList.isEmpty()) {
            view.showFormErrors(formErrorsList);
        }
    }

    protected void processResult(boolean isChecked, boolean haveSimilarDocuments, List<FormError> formErrorList) {
        // All three views are updated on each call, so a result from an earlier attempt is
        // replaced or hidden.
        showOrHideResultView(isChecked, formErrorList);
        showOrHideGlobalErrorView(formErrorList);
        showOrHideHaveSimilarDocumentsView(haveSimilarDocuments);
    }

    // 1 - no form errors, 2 - form has errors
    private void showOrHideResultView(boolean isChecked, List<FormError> formErrorList) {
        // Example: no errors and isChecked false gives code 1 and hides the result view; any
        // errors give code 2 and show it whatever isChecked is.
        int formProcessResult = getFormProcessResult(formErrorList);

        switch (formProcessResult) {
            case 1:
                if (isChecked) {
                    view.showResultView(formProcessResult);
                } else {
                    view.hideResultView(formProcessResult);
                }
                break;
            case 2:
                view.showResultView(formProcessResult);
                break;
            default:
                break;
        }
    }

    private static int getFormProcessResult(List<FormError> formErrorList) {
        return (formErrorList == null || formErrorList.isEmpty())
                ? 1
                : 2;
    }

    protected void showOrHideGlobalErrorView(List<FormError> formErrorList) {
        List<String> globalErrors = getGlobalErrors(formErrorList);
        view.showOrHideGlobalErrorView(globalErrors);
    }

    private static List<String> getGlobalErrors(List<FormError> formErrorList) {
        // Returns the error messages of the first entry whose parameter name is empty (case is
        // ignored); null when there is no such entry or the list is null or empty.
        if (formErrorList != null && !formErrorList.isEmpty()) {
            for (FormError formError : formErrorList) {
                if (formError.getParamName().equalsIgnoreCase("")) {
                    return formError.getErrors();
                }
            }
        }

        return null;
    }

    private void showOrHideHaveSimilarDocumentsView(boolean haveSimilarDocuments) {
        view.showOrHideHaveSimilarDocumentsView(haveSimilarDocuments);
    }
}
