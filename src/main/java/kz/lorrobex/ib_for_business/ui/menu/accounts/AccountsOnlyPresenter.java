/*
 * Loads the user's accounts, stores them on the App instance, and decides which account the
 * fragment shows. init reuses the list already held by App if there is one; otherwise it requests
 * the list from the accounts repository. A load also runs on retry and on an organization change,
 * and each load replaces the stored list. The selected account is the first one whose selected
 * flag is set; when none is flagged, the first account is flagged and used, so those flags on the
 * stored Account objects are the selection state. Picking an IBAN in the chooser rewrites the
 * flags and refreshes the shown IBAN and amount.
 */
package kz.lorrobex.ib_for_business.ui.menu.accounts;

import java.math.BigDecimal;
import java.util.List;

import kz.lorrobex.ib_for_business.App;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.accounts.Currency;
import kz.lorrobex.ib_for_business.data.repository.accounts.AccountsRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class AccountsOnlyPresenter extends BasePresenter {

    /**
     * Source and store of the account list; init treats a null list from it as not yet loaded.
     */
    private App app;
    private AccountsOnlyView view;


    public AccountsOnlyPresenter(AccountsOnlyView view) {
        super(view);
        this.view = view;
        this.app = App.getInstance();
    }

    public void init() {
        List<Account> accounts = getAccounts();
        // Only a null list triggers a request; an empty stored list is reused without a call,
        // getSelectedAccount then returns null, and blank text is shown.
        if (accounts == null) {
            getAccountsOnly();
        } else {
            showSelectedAccount(getSelectedAccount(accounts));
        }
    }

    private List<Account> getAccounts() {
        return app.getAccounts();
    }
    private void setAccounts(List<Account> accounts) {
        app.setAccounts(accounts);
    }

    public void tryUploadDataAgain() {
        getAccountsOnly();
    }

    /**
     * While the request runs, the progress bar shows and the account block and statement icon are
     * disabled. doOnTerminate hides the progress on both success and error, but the controls are
     * re-enabled only in onCompleted, so after a failure they stay disabled until a retry
     * succeeds.
     */
    private void getAccountsOnly() {
        Subscription subscription = AccountsRepositoryProvider.provideRepository(api).accountsOnly()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressBar();
                        view.hideErrorView();
                        view.disableAccountInfoView();
                        view.disableOpenStatementView();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.hideProgressBar();
                    }
                })
                .subscribe(new Subscriber<List<Account>>() {
                    @Override
                    public void onCompleted() {
                        view.enableAccountInfoView();
                        view.enableOpenStatementView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // handleErrorDoNothing may deal with the error itself; if it throws, that
                        // exception's message is shown together with the retry link.
                        try {
                            handleErrorDoNothing(e, view);
                        } catch (Exception ex) {
                            view.showErrorView(ex.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<Account> accounts) {
                        init(accounts);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Stores the new list even when it is null or empty, then hides the account block if there are
     * no accounts or shows the selected one.
     */
    private void init(List<Account> accounts) {
        setAccounts(accounts);

        if (accounts == null || accounts.isEmpty()) {
            view.hideAccountView();
        } else {
            view.showAccountView();
            Account selectedAccount = getSelectedAccount(accounts);
            showSelectedAccount(selectedAccount);
        }
    }

    /**
     * A null account or a null IBAN shows empty text, which clears any values shown before.
     */
    private void showSelectedAccount(Account selectedAccount) {
        if (selectedAccount != null) {
            if (selectedAccount.getIban() != null) {
                view.showIban(selectedAccount.getIban());
            } else {
                view.showIban("");
            }

            view.showAvailableAmount(getAmountWithCurrency(selectedAccount.getAvailable(), selectedAccount.getCurrency()));
        } else {
            view.showIban("");
            view.showAvailableAmount("");
        }
    }

    private String getAmountWithCurrency(BigDecimal amount, Currency currency) {
        StringBuilder currencyBuilder = new StringBuilder();
        if (amount != null) {
            currencyBuilder.append(BigDecimalUtils.format(amount));
        }

        if (currency != null && currency.getCode() != null) {

            if (currencyBuilder.length() > 0) {
                currencyBuilder.append(" ");
            }

            currencyBuilder.append(currency.getCode());
        }

        return currencyBuilder.toString();
    }

    /**
     * Passes the stored list as it is, so the dialog gets null if no load has delivered a list
     * yet.
     */
    public void onShowAllAccountsClick() {
        view.openChooseAccountDialog(getAccounts());
    }

    /**
     * Matches IBANs ignoring case and clears every other flag: with A and B stored and B selected,
     * "a" selects A and clears B. An IBAN that is not in the list clears all flags, so
     * getSelectedAccount falls back to flagging the first account.
     */
    public void onSelectedAccountChanged(String iban) {
        if (getAccounts() != null && iban != null) {
            for (Account it : getAccounts()) {
                if (iban.equalsIgnoreCase(it.getIban())) {
                    it.setSelected(true);
                } else {
                    it.setSelected(false);
                }
            }
        }

        showSelectedAccount(getSelectedAccount(getAccounts()));
    }

    /**
     * Expects a non-null list. Returns the first flagged account; with none flagged, it flags and
     * returns the first element, which changes the stored list. For example, [A, B] with no flags
     * returns A and leaves A selected. An empty list gives null.
     */
    private Account getSelectedAccount(List<Account> accounts) {
        for (Account account : accounts) {
            if (account.isSelected()) {
                return account;
            }
        }

        if (!accounts.isEmpty()) {
            Account first = accounts.get(0);
            first.setSelected(true);
            return first;
        }

        return null;
    }

    /**
     * Opens statements only when a selected account with an IBAN exists; otherwise the tap does
     * nothing.
     */
    public void onShowStatementsClick() {
        Account selectedAccount = getSelectedAccount(getAccounts());
        if (selectedAccount != null && selectedAccount.getIban() != null) {
            view.openAccountStatementActivity(selectedAccount.getIban());
        }
    }

    public void onCurrentOrganizationChanged() {
        getAccountsOnly();
    }
}
