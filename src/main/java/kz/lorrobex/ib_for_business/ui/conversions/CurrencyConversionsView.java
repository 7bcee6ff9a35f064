/*
 * Contract the presenter uses to drive the conversion list screen. The view stores the filter map
 * and the list objects, which the presenter reads back to build requests and to collect checked
 * rows. It also opens every follow-up screen, dialog and popup for the presenter and runs the
 * storage-permission check.
 */
package kz.lorrobex.ib_for_business.ui.conversions;

import android.view.View;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.currency_conversion.list.Conversion;
import kz.lorrobex.ib_for_business.data.models.directive.DocumentAction;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.ui.base.paginate.PaginateMVPBaseView;
import kz.lorrobex.ib_for_business.ui.conversions.views.OnConversionButtonClickListener;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.base.OnDirectiveActionsItemClickListener;

public interface CurrencyConversionsView extends PaginateMVPBaseView {

    void setFilterParams(Map<String, String> filterParams);

    /**
     * Selects operation mode, which changes both the filter map's shape and the filter screen that
     * is opened.
     */
    boolean isOperation();

    Map<String, String> getFilterParams();

    /**
     * May hold objects other than Conversion; the presenter filters them by type.
     */
    List<Object> getObjects();

    void setButtonsListener(OnConversionButtonClickListener onConversionButtonClickListener);

    void openSignListActivity(SignList signList);

    void setCurrencies(List<Currency> currencies);

    void setButtons(List<String> buttons);

    /**
     * Receives each non-null page from the first-page load.
     */
    void updateAdapterObjects(List<? extends Object> objects);

    void showDocsNotSelectedError();

    void confirmDeleteSelectedItems(List<String> refs);

    void openChronologyActivity(String reference);

    void openFilterActivity(Map<String, String> filterParams, List<Currency> currencies);

    void openDashboardFilterActivity(Map<String, String> filterParams);

    /**
     * The presenter only writes buttons through setButtons and never calls this getter.
     */
    List<String> getButtons();

    void openDirectiveActionsPopupMenu(View view, String reference, DocumentAction documentActions, OnDirectiveActionsItemClickListener onDirectiveActionsItemClickListener);

    void downloadFile(Map<String, Object> params);

    boolean isPermissionGrantedToStorage();

    void requestStoragePermission();

    void createPaymentOrder(String formUrl);

    String getOperation();

    void openCurrencyConversionActivity(Conversion conversion);

    List<Currency> getCurrencies();

    void showFormNotImplementedError();

}
