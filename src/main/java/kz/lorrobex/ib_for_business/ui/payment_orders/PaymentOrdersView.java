/*
 * Contract between the payment order list presenter and its screen: opening screens, dialogs and
 * menus, and holding state the presenter reads back later. Filter parameters, currencies, buttons
 * and directive type availability are written by the presenter after a load and read again on the
 * following clicks and requests. It extends PaginateMVPBaseView for paging.
 */
package kz.lorrobex.ib_for_business.ui.payment_orders;

import android.view.View;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.directive.DocumentAction;
import kz.lorrobex.ib_for_business.data.models.payment_order.list.PaymentOrder;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateMVPBaseView;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.base.OnDirectiveActionsItemClickListener;
import kz.lorrobex.ib_for_business.ui.payment_orders.choose_directive_type.OnDirectiveTypeChosenListener;
import kz.lorrobex.ib_for_business.ui.payment_orders.views.OnPaymentOrderButtonClickListener;

public interface PaymentOrdersView extends PaginateMVPBaseView {

    /**
     * Meaningful in operation mode, where the presenter's filter holds only this value.
     */
    String getOperation();

    /**
     * Switches between the operation filter and the date range filter, and chooses the dashboard
     * filter screen and the request variant.
     */
    boolean isOperation();

    void setButtons(List<String> buttons);

    List<String> getButtons();

    void setButtonsListener(OnPaymentOrderButtonClickListener onPaymentOrderButtonClickListener);

    void openDashboardFilterActivity(Map<String, String> filterParams);

    void openFilterActivity(Map<String, String> filterParams, List<Currency> currencies);

    void openChooseDirectiveTypeDialog(Map<String, Boolean> directiveTypesAvailability, OnDirectiveTypeChosenListener onDirectiveTypeChosenListener);

    void createPaymentOrder(String type);

    void setCurrencies(List<Currency> currencies);

    List<Currency> getCurrencies();

    /**
     * The view owns the filter; the presenter reads it on every list request and replaces it on
     * init and after filtering.
     */
    Map<String, String> getFilterParams();

    void setFilterParams(Map<String, String> filterParams);

    void chooseTemplate();

    void createNewPoFromTemplate(String fromType, String reference);

    boolean isPermissionGrantedToStorage();

    void requestStoragePermission();

    void downloadFile(Map<String, Object> parameters);

    void openPaymentOrderActivity(PaymentOrder paymentOrder);

    void showFormNotImplementedError();

    void openChronologyActivity(String reference);

    void openSignListActivity(SignList signList);

    void showDocsNotSelectedError();

    void openDirectiveActionsPopupMenu(View view, String reference, DocumentAction documentAction, OnDirectiveActionsItemClickListener onDirectiveActionsItemClickListener);

    void confirmDeleteSelectedItems(List<String> list);

    void setDirectiveTypesAvailability(Map<String, Boolean> directiveTypesAvailability);

    Map<String, Boolean> getDirectiveTypesAvailability();

    /**
     * Current adapter rows, which may contain objects other than PaymentOrder; callers check the
     * type.
     */
    List<Object> getObjects();

    void updateAdapterObjects(List<? extends Object> objects);
}
