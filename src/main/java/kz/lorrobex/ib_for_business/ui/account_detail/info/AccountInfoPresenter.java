/*
 * Builds the info rows for one account type from an AccountStatement. Type 1 lists IBAN and
 * opening date. Type 2 lists local deposit rows and then fetches deposit terms by IBAN and appends
 * them. Type 3 lists credit details. Each base list replaces the view's rows, and only the deposit
 * fetch appends. The fetch shows progress, success or error templates on the view.
 */
package kz.lorrobex.ib_for_business.ui.account_detail.info;

import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountStatement;
import kz.lorrobex.ib_for_business.data.models.accounts.Credit;
import kz.lorrobex.ib_for_business.data.models.accounts.DepositByIban;
import kz.lorrobex.ib_for_business.data.models.custom.NameValue;
import kz.lorrobex.ib_for_business.data.repository.accounts.AccountsRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.utils.BigDecimalUtils;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class AccountInfoPresenter extends BasePresenter {
    private AccountInfoView view;
    /**
     * Kept so a new deposit request can cancel one still in flight.
     */
    private Subscription depositSubscription;

    public AccountInfoPresenter(AccountInfoView view) {
        super(view);
        this.view = view;
    }

    public void init() {

    }

    /**
     * Only the deposit type has remote data to reload.
     */
    public void tryUploadDataAgain() {
        // 2 = deposit
        if (view.getAccountType() == 2) {
            getDeposit();
        }
    }

    /**
     * A null statement or an unlisted type changes nothing.
     */
    public void onAccountStatementSet(int accountType, AccountStatement accountStatement) {
        if (accountStatement == null) {
            return;
        }

        // 1 = account, 2 = deposit, 3 = credit
        switch (accountType) {
            case 1:
                initAccount(accountStatement.getAccount());
                break;

            case 2:
                initDeposit(accountStatement.getAccount());
                break;

            case 3:
                initCredit(accountStatement.getCredit());
                break;

            default:
                break;
        }
    }

    /**
     * The IBAN row is always added, and the adapter hides its value if null. The date row reads
     * "-" when there is no opening date and gets " (name)" when a filial name exists. For example,
     * no date and filial "Central" give "- (Central)".
     */
    private void initAccount(Account account) {
        List<Object> objects = new ArrayList<>();
        objects.add(new NameValue(0, view.getString(R.string.iban), account.getIban()));

        StringBuilder stringBuilder = new StringBuilder();
        if (account.getOpened() != null) {
            stringBuilder.append(DateTimeUtils.convertDateToString(account.getOpened()));

        } else {
            stringBuilder.append("-");
        }

        if (account.getFilial() != null && account.getFilial().getName() != null) {
            stringBuilder.append(" ");
            stringBuilder.append("(");
            stringBuilder.append(account.getFilial().getName());
            stringBuilder.append(")");
        }

        objects.add(new NameValue(0, view.getString(R.string.opening_date), stringBuilder.toString()));
        view.updateAdapterObjects(objects);
    }

    /**
     * Product, agreement number and IBAN rows are each added only when present, while the
     * opening-date row is always added. The rows are replaced before getDeposit runs, so the
     * fetched rows append after these instead of being wiped by them.
     */
    private void initDeposit(Account account) {
        List<Object> objects = new ArrayList<>();
        if (account.getProduct() != null && account.getProduct().getName() != null) {
            objects.add(new NameValue(0, view.getString(R.string.deposit), account.getProduct().getName()));
        }

        if (account.getDeal() != null) {
            objects.add(new NameValue(0, view.getString(R.string.agreement_number), account.getDeal()));
        }

        if (account.getIban() != null) {
            objects.add(new NameValue(0, view.getString(R.string.iban), account.getIban()));
        }

        StringBuilder stringBuilder = new StringBuilder();
        if (account.getOpened() != null) {
            stringBuilder.append(DateTimeUtils.convertDateToString(account.getOpened()));

        } else {
            stringBuilder.append("-");
        }

        if (account.getFilial() != null && account.getFilial().getName() != null) {
            stringBuilder.append(" ");
            stringBuilder.append("(");
            stringBuilder.append(account.getFilial().getName());
            stringBuilder.append(")");
        }

        objects.add(new NameValue(0, view.getString(R.string.opening_date), stringBuilder.toString()));
        view.updateAdapterObjects(objects);

        getDeposit();
    }

    /**
     * Unsubscribing first means a retry or a second statement does not leave an older response
     * appending a duplicate set of rows. Progress shows when the request subscribes. Success shows
     * on completion, and failures go to handleError.
     */
    private void getDeposit() {
        if (depositSubscription != null) {
            depositSubscription.unsubscribe();
        }
        depositSubscription =
                AccountsRepositoryProvider.provideRepository(api)
                        .getDeposit(view.getIban())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                view.showProgressTemplateView();
                            }
                        })
                        .subscribe(new Subscriber<DepositByIban>() {
                            @Override
                            public void onCompleted() {
                                view.showSuccessTemplateView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e, view);
                            }

                            @Override
                            public void onNext(DepositByIban deposit) {
                                init(deposit);
                            }
                        });
        addSubscription(depositSubscription);
    }

    /**
     * Each of term, rate and minimum balance is added only when present. The rate gets a percent
     * sign, so "12.5" becomes "12.5%".
     */
    private void init(DepositByIban deposit) {
        List<Object> objects = new ArrayList<>();
        if (deposit.getMonths() != null) {
            objects.add(new NameValue(0, view.getString(R.string.deposit_term_in_months), deposit.getMonths()));
        }

        if (deposit.getFee() != null) {
            String fee = deposit.getFee();
            objects.add(new NameValue(0, view.getString(R.string.remuneration_rate), fee + "%"));
        }

        if (deposit.getMin() != null) {
            objects.add(new NameValue(0, view.getString(R.string.minimum_balance), deposit.getMin()));
        }

        // Appends so the rows from initDeposit stay above these.
        view.appendAdapterObjects(objects);
    }

    /**
     * Expects a non-null credit. The term row is always added, formatted with String.valueOf.
     * Every other row depends on its value, or on the credit's account, being non-null.
     */
    private void initCredit(Credit credit) {
        List<Object> objects = new ArrayList<>();
        if (credit.getAccount() != null && credit.getAccount().getDeal() != null) {
            objects.add(new NameValue(0, view.getString(R.string.agreement_number), credit.getAccount().getDeal()));
        }

        if (credit.getOpenAmount() != null) {
            objects.add(new NameValue(0, view.getString(R.string.opening_sum), BigDecimalUtils.format(credit.getOpenAmount())));
        }

        objects.add(new NameValue(0, view.getString(R.string.credit_term), String.valueOf(credit.getMonths())));

        if (credit.getRate() != null) {
            objects.add(new NameValue(0, view.getString(R.string.remuneration_rate), credit.getRate()));
        }

        if (credit.getAccount() != null && credit.getAccount().getOpened() != null) {
            objects.add(new NameValue(0, view.getString(R.string.opening_date),
                    DateTimeUtils.convertDateToString(credit.getAccount().getOpened())));
        }

        if (credit.getEnd() != null) {
            objects.add(new NameValue(0, view.getString(R.string.closing_date),
                    DateTimeUtils.convertDateToString(credit.getEnd())));
        }

        view.updateAdapterObjects(objects);
    }
}
