/*
 * Contract between PaymentFormBasePresenter and the payment form screen. Getters give the
 * presenter request parameters and screen state, and the show, hide and open methods let it push
 * results, errors, RoAssign values and navigation back to the screen.
 */
package kz.lorrobex.ib_for_business.ui.forms.activity.base;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.custom.FormData;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface PaymentFormBaseView extends MVPBaseView {

    int getTypeNewOrExisting();
    String getPaymentFormType();
    Map<String, String> getFormParams();
    Map<String, String> getTemplateFormParams();

    boolean isEditable();
    void setEditable(boolean isEditable);

    /**
     * PaymentFormBaseActivity leaves this unimplemented, so each concrete form supplies its own
     * pages.
     */
    void initViewPagerPages();

    String getReference();
    void setReference(String reference);

    void showFormData(List<FormData> formDataList);
    void hideFormErrors();
    /**
     * type is the presenter's result code: 1 when there are no form errors, 2 when there are.
     */
    void showResultView(int type);
    void hideResultView(int type);
    void showOrHideGlobalErrorView(List<String> errorList);
    void showOrHideHaveSimilarDocumentsView(boolean haveSimilarDocuments);
    void showFormErrors(List<FormError> formErrors);
    void showPaymentFormSaveSuccessMessage();
    void openListActivityWithDelay();
    void openTemplateListActivityWithDelay();

    void openSignListActivity(SignList signList);

    Map<String, String> getRoAssignParams();
    void showRoAssignViewLoader();
    void showRoAssignViewError();
    void showRoAssignValue(String value);

    //setup valid dates
    void setAllowValDates(String allowValDates);

    void setFormButtons(List<String> buttons);

    //template directives
    boolean isTemplate();
    /**
     * Compared with 3 by the presenter to choose between the template list and the regular list.
     */
    int getTemplateType();

    /**
     * Starts a new template built from the current form's values and closes this screen.
     */
    void openNewTemplateFromPOActivity();
}
