/*
 * Loads accounts, deposits and credits through the accounts repository and drives
 * DashboardAccountsView with them. The first start, a retry and an update all go through
 * getAccounts. Its subscriber sets the update date and merges the three groups into one list held
 * by the view. The presenter keeps only the expanded flag and two prebuilt labels, and reads the
 * full list back with getAdapterObjects whenever it folds or unfolds. Item clicks open a detail
 * screen chosen by the item's runtime type.
 */
package kz.lorrobex.ib_for_business.ui.dashboard.accounts;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.accounts.Accounts;
import kz.lorrobex.ib_for_business.data.models.accounts.Credit;
import kz.lorrobex.ib_for_business.data.models.accounts.Deposit;
import kz.lorrobex.ib_for_business.data.repository.accounts.AccountsRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;
import kz.lorrobex.ib_for_business.utils.StringUtils;

import rx.Subscriber;
import rx.functions.Action0;

public class DashboardAccountsPresenter extends BasePresenter{
    private DashboardAccountsView view;

    /**
     * Whether the whole list is shown; collapse sets it back to false after every load.
     */
    private boolean isExpanded;
    /**
     * The button labels are built once from the app context and swapped on each fold or unfold.
     */
    private SpannableString ssExpand;
    private SpannableString ssRollUp;

    public DashboardAccountsPresenter(DashboardAccountsView view) {
        super(view);
        this.view = view;
        isExpanded = false;
        ssExpand = StringUtils.getExpandText(view.getAppContext());
        ssRollUp = StringUtils.getRollUpText(view.getAppContext());
    }

    public void init(){
        // Clears the update date and sets the expand label before the first response arrives.
        view.showDateOfUpdating("");
        view.setExpandRollUpListText(ssExpand);
        getAccounts();
    }

    public void tryUploadDataAgain() {
        getAccounts();
    }

    public void onUpdate() {
        getAccounts();
    }

    public void getAccounts(){
        // Progress shows as soon as the request is subscribed. A delivered result is applied in
        // onNext, and success is shown only on completion, so an error is left to handleError.
        addSubscription(
                AccountsRepositoryProvider.provideRepository(api)
                .accounts()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressTemplateView();
                    }
                })
                .subscribe(new Subscriber<Accounts>() {
            @Override
            public void onCompleted() {
                view.showSuccessTemplateView();
            }

            @Override
            public void onError(Throwable e) {
                handleError(e, view);
            }

            @Override
            public void onNext(Accounts accounts) {
                init(accounts);
            }
        }));
    }

    private void init(Accounts accounts) {
        // The time of the last successful refresh, written as day.month.year hour:minute:second;
        // the label gets empty text when the value is absent.
        if(accounts.getLastSuccess() != null){
            view.showDateOfUpdating(DateTimeUtils.convertDateToString(accounts.getLastSuccess(), "dd.MM.yyyy HH:mm:ss"));
        } else {
            view.showDateOfUpdating("");
        }
        parseList(accounts);
    }

    private void parseList(Accounts accounts) {
        // The merged order is accounts, then each deposit group in the map's iteration order, then
        // credits; a null group is skipped.
        List<Object> list = new ArrayList<>();
        if(accounts.getAccounts() != null){
            list.addAll(accounts.getAccounts());
        }
        if(accounts.getDeposits() != null){
            for (Map.Entry<String, List<Deposit>> entry : accounts.getDeposits().entrySet()) {
                list.addAll(entry.getValue());
            }
        }
        if(accounts.getCredits() != null){
            list.addAll(accounts.getCredits());
        }
        view.setAdapterObjects(list);
        // With three or more items, collapsing hides something, so the toggle appears; with 0 to 2
        // items it is hidden.
        if(list.size() >= 3){
            view.showExpandCollapseButton();
        } else {
            view.hideExpandCollapseButton();
        }
        // Every load ends folded, even if the user had unfolded the previous list.
        collapse();
    }

    //Разворачивание списка
    public void onExpandRollUpListButtonClick() {
        if(isExpanded){
            collapse();
        } else {
            expand();
        }
    }

    /**
     * Разворот списка
     */
    private void expand() {
        isExpanded = true;
        view.setExpandRollUpListText(ssRollUp);
        // Hands the list held by the view back unchanged, so every item is shown again.
        List<Object> adapterObjects = view.getAdapterObjects();
        view.updateAdapterObjects(adapterObjects);
    }

    /**
     * Свертывание списка до 2 элементов
     */
    private void collapse() {
        isExpanded = false;
        view.setExpandRollUpListText(ssExpand);
        List<Object> adapterObjects = view.getAdapterObjects();
        List<Object> list = new ArrayList<>();
        // For example, 5 items leave the first 2 on screen, while 2 items stay as they are.
        if(adapterObjects.size() >= 3){
            list.addAll(adapterObjects.subList(0,2));
        } else {
            list.addAll(adapterObjects);
        }
        view.updateAdapterObjects(list);
    }

    public void onItemClick(Object o) {
        // Dispatch is by runtime type; a missing IBAN or deal, a null item or any other type opens
        // nothing.
        if(o instanceof Account){
            Account account = (Account) o;
            if(account.getIban() != null){
                view.openAccountDetailActivity(account.getIban());
            }
        } else if(o instanceof Deposit){
            Deposit deposit = (Deposit) o;
            if(deposit.getIban() != null){
                view.openDepositDetailActivity(deposit.getIban());
            }
        } else if(o instanceof Credit){
            Credit credit = (Credit) o;
            if(credit.getAccount() != null && credit.getAccount().getDeal() != null){
                view.openCreditDetailActivity(credit.getAccount().getDeal());
            }

        }
    }
}
