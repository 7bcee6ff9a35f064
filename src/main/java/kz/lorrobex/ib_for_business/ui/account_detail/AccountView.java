/*
 * Contract for the account-detail screen that its presenter works through. The screen supplies the
 * IBAN, account type, filter parameters, host activity and storage-permission state. It receives
 * each AccountStatement through three setters, for the balance, statement and info parts, and
 * opens the filter screen, the download service or the permission request.
 */
package kz.lorrobex.ib_for_business.ui.account_detail;

import android.app.Activity;

import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatement;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface AccountView extends MVPBaseView {
    void setTitle(String title);

    String getIban();
    Map<String, String> getFilterParams();
    int getAccountType();
    Activity getActivity();
    boolean isPermissionGrantedToStorage();

    void setBalanceAccountStatement(AccountStatement accountStatement);
    void setStatementAccountStatement(String title, AccountStatement accountStatement, boolean addingData);
    void setInfoAccountStatement(int accountType, AccountStatement accountStatement);

    void openFilterActivity(Map<String, String> filterParams, int requestCode);
    void openDownloadIntentService(Map<String, Object> params);
    void requestStoragePermission();
    void setFilterParams(Map<String, String> filterParams);
}
