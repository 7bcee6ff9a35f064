/*
 * Loads the accounts data and turns it into one flat list for the fragment's recycler view. init,
 * retry, swipe refresh and a new intent all call getAccounts. It subscribes to the repository's
 * accounts stream, shows the progress template on subscribe, and rebuilds the list from each
 * emitted Accounts value. On completion it shows the success template, and it passes errors to
 * handleError. The list starts with an optional last-success item. It then holds a header for each
 * present section (accounts, deposits, credits), each followed by its children only when that
 * section is saved as expanded. Clicks are mapped back by class to choose a detail screen.
 */
package kz.lorrobex.ib_for_business.ui.accounts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.accounts.Accounts;
import kz.lorrobex.ib_for_business.data.models.accounts.Credit;
import kz.lorrobex.ib_for_business.data.models.accounts.Deposit;
import kz.lorrobex.ib_for_business.data.models.custom.AccountParentObject;
import kz.lorrobex.ib_for_business.data.models.custom.ExpandableEmptyChildItem;
import kz.lorrobex.ib_for_business.data.repository.accounts.AccountsRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;

import rx.Subscriber;
import rx.functions.Action0;

public class AccountsPresenter extends BasePresenter {
    private AccountsView view;

    public AccountsPresenter(AccountsView view) {
        super(view);
        this.view = view;
    }

    public void init() {
        getAccounts();
    }

    public void tryUploadDataAgain() {
        getAccounts();
    }

    public void onSwipeRefresh() {
        getAccounts();
    }

    public void onNewIntent() { getAccounts(); }

    public void getAccounts() {
        // Each call starts a new request. doOnSubscribe switches the view to the progress template
        // before any data arrives.
        addSubscription(
                AccountsRepositoryProvider.provideRepository(api).accounts()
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
                                // The whole list is rebuilt per emission. The success template
                                // waits for onCompleted, so it follows the list update.
                                parseList(accounts);
                            }
                        })
        );
    }

    // section types: 1 = accounts, 2 = deposits, 3 = credits
    private void parseList(Accounts accounts) {
        List<Object> objects = new ArrayList<>();

        // When present, the last-success item is placed first, ahead of every section header.
        if (accounts.getLastSuccess() != null) {
            objects.add(accounts.getLastSuccess());
        }

        // A null section is left out entirely, with no header. An empty one still gets a header
        // whose only child is an empty-message item.
        if (accounts.getAccounts() != null) {
            objects.addAll(parseObject(
                    1,
                    view.getString(R.string.accounts),
                    accounts.getAccounts(),
                    view.getString(R.string.no_active_accounts)));
        }

        if (accounts.getDeposits() != null) {
            objects.addAll(parseDepositObject(
                    2,
                    view.getString(R.string.deposits),
                    accounts.getDeposits(),
                    view.getString(R.string.no_active_deposits)));
        }

        if (accounts.getCredits() != null) {
            objects.addAll(parseObject(
                    3,
                    view.getString(R.string.credits),
                    accounts.getCredits(),
                    view.getString(R.string.no_active_credits)));
        }

        view.updateAdapterObjects(objects);
    }

    /**
     * Builds one section as a header plus, when expanded, its children. The children are a copy of
     * the given items, or a single ExpandableEmptyChildItem with emptyMessage when there are none,
     * in which case the header is flagged with setChildEmpty. The child list is always stored on
     * the header. It is added to the returned list only when the saved expanded state is set. For
     * example, two credits give a one-item list when collapsed and a three-item list when
     * expanded.
     */
    private List<Object> parseObject(int type, String typeName, List<? extends Object> objects, String emptyMessage) {
        List<Object> objectList = new ArrayList<>();

        AccountParentObject parentObject = new AccountParentObject(type, typeName);

        List<Object> childList = new ArrayList<>();
        childList.addAll(objects);
        if (childList.isEmpty()) {
            childList.add(new ExpandableEmptyChildItem(type, emptyMessage));
            parentObject.setChildEmpty(true);
        }
        parentObject.setChildObjectList(childList);
        objectList.add(parentObject);

        // The saved state is looked up by the header's id, and setExpanded keeps the header in
        // step with what was added.
        if (isAccountExpanded(parentObject.getId())) {
            objectList.addAll(childList);
            parentObject.setExpanded(true);
        }
        return objectList;
    }

    /**
     * Deposits arrive grouped in a map. Each group contributes its key string as a child, followed
     * by that group's deposits, in the map's iteration order. So keys A with two deposits and B
     * with one give five children: A, d, d, B, d. The empty and expanded handling matches
     * parseObject.
     */
    private List<Object> parseDepositObject(int type, String typeName, Map<String, List<Deposit>> depositListMap, String emptyMessage) {
        List<Object> objectList = new ArrayList<>();

        AccountParentObject parentObject = new AccountParentObject(type, typeName);

        List<Object> childList = new ArrayList<>();
        if (!depositListMap.isEmpty()) {
            for (Map.Entry<String, List<Deposit>> entry : depositListMap.entrySet()) {
                childList.add(entry.getKey());
                childList.addAll(entry.getValue());
            }
        }

        if (childList.isEmpty()) {
            childList.add(new ExpandableEmptyChildItem(type, emptyMessage));
            parentObject.setChildEmpty(true);
        }
        parentObject.setChildObjectList(childList);
        objectList.add(parentObject);

        if (isAccountExpanded(parentObject.getId())) {
            objectList.addAll(childList);
            parentObject.setExpanded(true);
        }
        return objectList;
    }

    private boolean isAccountExpanded(int accountType) {
        return preferenceHelper.isAccountItemExpanded(accountType);
    }

    /**
     * Picks the detail screen by the clicked object's class. Accounts and deposits need a non-null
     * IBAN. Any other object, such as a group key or an empty item, is ignored, as is an item
     * missing its identifier.
     */
    public void onItemClick(Object object) {
        if (object instanceof Account) {
            Account account = (Account) object;
            if (account.getIban() != null) {
                view.openAccountDetailActivity(account.getIban());
            }
        } else if (object instanceof Deposit) {
            Deposit deposit = (Deposit) object;
            if (deposit.getIban() != null) {
                view.openDepositDetailActivity(deposit.getIban());
            }
        } else if (object instanceof Credit) {
            Credit credit = (Credit) object;
            // A credit opens by its account's deal, so both the account and the deal must be
            // non-null.
            if (credit.getAccount() != null && credit.getAccount().getDeal() != null) {
                view.openCreditDetailActivity(credit.getAccount().getDeal());
            }
        }
    }
}
