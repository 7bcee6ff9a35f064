/*
 * Turns the statement held by the view into the rows it shows, runs the text search and routes
 * item clicks. onAccountStatementSet reads the type and statement back from the view, sets the
 * account's currency or null, then passes the operations through whole, filtered by type, or as an
 * empty list. search cancels any running search, clears the operation rows and reports matches one
 * at a time on the main thread, then signals completion. Clicks open the detail screen only for
 * operations, with the view's currency and download flag.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.statement;

import java.util.Collections;
import java.util.List;

import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatement;
import kz.lorrobex.ib_for_business.data.models.accounts.OperationList;
import kz.lorrobex.ib_for_business.utils.Logger;
import kz.lorrobex.ib_for_business.utils.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccountStatementPresenter {

    private AccountStatementView view;
    private Subscription searchSubscription;

    public AccountStatementPresenter(AccountStatementView view) {
        this.view = view;
    }

    public void init() {
        view.initAdapterObjects();
    }

    public void onAccountStatementSet() {
        final String debitCreditType = view.getDebitCreditType();
        AccountStatement accountStatement = view.getAccountStatement();

        // A missing account or currency sets null, so amounts are shown without a currency code.
        if (accountStatement.getAccount() != null && accountStatement.getAccount().getCurrency() != null) {
            view.setCurrency(accountStatement.getAccount().getCurrency());
        } else {
            view.setCurrency(null);
        }

        List<OperationList> operationList = accountStatement.getOperationList();
        if (operationList != null && !operationList.isEmpty()) {
            filterOperationList(debitCreditType, operationList);
        } else {
            // A null or empty list still goes through updateAdapterObjects so the empty-state row
            // appears.
            view.updateAdapterObjects(Collections.<OperationList>emptyList());
        }
    }

    private void filterOperationList(final String debitCreditType, List<OperationList> operationList) {
        // Null or "all" in any letter case keeps every operation without filtering.
        if (debitCreditType == null || debitCreditType.equalsIgnoreCase("all")) {
            view.updateAdapterObjects(operationList);
            return;
        }

        // No scheduler is set, so this runs on the calling thread and the view is updated before
        // the method returns.
        Observable.from(operationList)
                .filter(new Func1<OperationList, Boolean>() {
                    @Override
                    public Boolean call(OperationList operation) {
                        // Type match ignores case, so "DEBIT" keeps operations typed "debit";
                        // operations with a null type are always dropped.
                        if (operation.getType() != null && operation.getType().equalsIgnoreCase(debitCreditType)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .toList()
                .subscribe(new Subscriber<List<OperationList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<OperationList> operationList) {
                        view.updateAdapterObjects(operationList);
                    }
                });
    }

    public void search(List<Object> objects, final String searchValue) {
        // Stops the previous search so its late matches are not appended after onSearchStart
        // clears the rows.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        view.onSearchStart();

        searchSubscription = Observable.from(objects)
                .ofType(OperationList.class)
                .filter(new Func1<OperationList, Boolean>() {
                    @Override
                    public Boolean call(OperationList operationList) {
                        // An operation matches if the search text occurs, ignoring case, in any of
                        // four fields; an empty search text matches every operation, since any
                        // string contains the empty string.
                        boolean isByCorrespondentName = StringUtils.replaceNull(operationList.getBen()).toLowerCase().contains(searchValue.toLowerCase());
                        boolean isByCorrespondentBin = StringUtils.replaceNull(operationList.getBin()).toLowerCase().contains(searchValue.toLowerCase());
                        boolean isByCorrespondentIban = StringUtils.replaceNull(operationList.getIban()).toLowerCase().contains(searchValue.toLowerCase());
                        boolean isByNumber = StringUtils.replaceNull(operationList.getNumber()).toLowerCase().contains(searchValue.toLowerCase());
                        return isByCorrespondentName || isByCorrespondentBin || isByCorrespondentIban || isByNumber;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OperationList>() {
                    @Override
                    public void onCompleted() {
                        view.onSearchObjectCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(OperationList operationList) {
                        Logger.e(getClass(), "onNext");
                        view.onSearchObjectFound(operationList);
                    }
                });
    }

    public void onItemClick(Object item) {
        // Header and empty-state rows are plain Integer markers and are ignored here.
        if (item instanceof OperationList) {
            OperationList operationList = (OperationList) item;
            view.openAccountStatementDetailActivity(operationList, view.getCurrency(), view.isDownloadAvailableInStatementDetail());
        }
    }

}
