/*
 * Contract between DocumentTemplatesPresenter and the fragment: the presenter pushes buttons,
 * availability and the button listener in and reads the selected tab. It also asks the fragment to
 * open the type dialog, create a template or delete checked items on the national or foreign
 * currency page.
 */
package kz.lorrobex.ib_for_business.ui.document_templates;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;
import kz.lorrobex.ib_for_business.ui.document_templates.views.OnPaymentOrderTemplateButtonClickListener;
import kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type.OnDirectiveTypeChosenListener;

public interface DocumentTemplatesView extends MVPBaseView {

    int getSelectedTabPosition();

    void setButtonsListener(OnPaymentOrderTemplateButtonClickListener listener);

    void setButtons(List<String> buttons);

    List<String> getButtons();

    void setDirectiveTypesAvailability(Map<String, Boolean> directiveTypesAvailability);

    Map<String, Boolean> getDirectiveTypesAvailability();

    void openChoosePaymentFormTypesDialog(int documentCurrency, OnDirectiveTypeChosenListener listener);

    void createTemplate(String directiveType);

    void deleteCheckedItemsInNationalCurrency();

    void deleteCheckedItemsInForeignCurrency();

}
