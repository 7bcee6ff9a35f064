/*
 * Defines the contract between AccountStatementDetailPresenter and the fragment. The presenter
 * reads the operation, currency and download flag through it, and also permission state, and
 * drives the title, the floating menu, the list rows, permission requests and the download start
 * through it.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.statement.detail;

import android.app.Activity;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.models.accounts.OperationList;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface AccountStatementDetailView extends MVPBaseView {

    /**
     * The presenter uses this to post socket callbacks to the UI thread, and treats null as
     * detached.
     */
    Activity getActivity();

    OperationList getOperationList();

    Currency getCurrency();

    boolean isDownloadAvailableInStatementDetail();

    void showToolbarTitle(String title);

    void showFloatingActionMenu();

    void hideFloatingActionMenu();

    void updateAdapterObjects(List<Object> objects);

    boolean isPermissionGrantedToStorage();

    void requestStoragePermission();

    void openDownloadIntentService(Map<String, Object> params);
}
