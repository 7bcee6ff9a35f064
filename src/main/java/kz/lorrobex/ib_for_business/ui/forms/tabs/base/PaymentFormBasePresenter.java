/*
 * Presenter behind PaymentFormBaseFragment. It runs repository lookups through the api inherited
 * from BasePresenter: account or bank by IBAN, foreign contractor, and reference autocomplete.
 * Each subscription is registered with addSubscription, and results go back through
 * PaymentFormBaseView. It also maps reference-button param names to request codes and prepares the
 * allowed dates before the calendar opens. Only the account and bank lookups set Schedulers.io and
 * the main thread; the others run on whatever threads their repository observables use.
 */
package kz.lorrobex.ib_for_business.ui.forms.tabs.base;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.accounts.Bank;
import kz.lorrobex.ib_for_business.data.models.autocomplete.AutocompleteObjectParent;
import kz.lorrobex.ib_for_business.data.models.references.Reference;
import kz.lorrobex.ib_for_business.data.models.references.foreign_contractor.ForeignContractor;
import kz.lorrobex.ib_for_business.data.repository.accounts.AccountsRepositoryProvider;
import kz.lorrobex.ib_for_business.data.repository.bank.BankRepositoryProvider;
import kz.lorrobex.ib_for_business.data.repository.references.ReferencesRepositoryProvider;
import kz.lorrobex.ib_for_business.ui.base.presenter.BasePresenter;
import kz.lorrobex.ib_for_business.utils.StringUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PaymentFormBasePresenter extends BasePresenter {

    /**
     * Kept with its specific type so the presenter can call the form methods that BasePresenter
     * does not know.
     */
    private PaymentFormBaseView view;

    public PaymentFormBasePresenter(PaymentFormBaseView view) {
        super(view);
        this.view = view;
    }

    public void init() {

    }

    public void getAccountByIban(final String paramName, String iban) {
        addSubscription(AccountsRepositoryProvider
                .provideRepository(api)
                .getAccount(iban)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Account>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed lookup is reported as a null account, so processAccount is called
                    // for every request that ends.
                    @Override
                    public void onError(Throwable e) {
                        init(paramName, (Account) null);
                    }

                    @Override
                    public void onNext(Account account) {
                        init(paramName, account);
                    }
                }));
    }

    /**
     * Exceptions thrown by processAccount are printed here and do not reach the Rx chain.
     */
    private void init(String paramName, Account object) {
        try {
            view.processAccount(paramName, object);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void getBankByIban(final String paramName, String iban) {
        // A blank IBAN skips the request, and processBank is not called.
        if (!StringUtils.isStringOk(iban)) return;
        addSubscription(BankRepositoryProvider
                .provideRepository(api)
                .getBank(iban)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bank>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        init(paramName, (Bank) null);
                    }

                    @Override
                    public void onNext(Bank bank) {
                        init(paramName, bank);
                    }
                }));
    }

    /**
     * Unlike the account path, exceptions from processBank are not caught here.
     */
    private void init(String paramName, Bank bank) {
        view.processBank(paramName, bank);
    }

    /**
     * Fetches the full contractor for the IBAN of one picked from the short list. A failed lookup
     * leaves the beneficiary section as it is.
     */
    public void getForeignContractor(String iban, final boolean fromActivityResult) {
        // The lookup sends one option, "iban".
        Map<String, Object> options = new HashMap<>();
        options.put("iban", iban);
        addSubscription(ReferencesRepositoryProvider
                .provideRepository(api)
                .getForeignContractor(options)
                .subscribe(new Subscriber<ForeignContractor>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and the view is not called.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ForeignContractor foreignContractor) {
                        view.processForeignContractor(foreignContractor, fromActivityResult);
                    }
                }));
    }

    public void onOpenReferenceButtonClick(String paramName) {
        // -1 marks a param name without a reference screen. For example, "kbk" gives 1003 and
        // opens the reference activity, while "valDate" opens nothing. None of the codes equals
        // 1001, which the fragment uses for the calendar.
        int requestCode = -1;
        switch (StringUtils.replaceNull(paramName)) {
            case "knp":
                requestCode = 1002;
                break;

            case "kbk":
                requestCode = 1003;
                break;

            case "contractorForm.name":
                requestCode = 1004;
                break;

            case "contractorForm.receiverCountry":
                requestCode = 1007;
                break;

            case "conversionTarget":
                requestCode = 1006;
                break;

            case "kvo":
                requestCode = 1008;
                break;

            case "contractorAccountForm.bic":
                requestCode = 1016;
                break;
        }
        if (requestCode != -1) {
            view.openReferenceActivity(view.getFormType(), paramName, requestCode);
        }
    }

    public void onDatePressed(String paramName, long curTime) {
        String[] allowedValuesDates = null;
        // The paramName must not be null. Only valDate (matched without regard to case) is
        // limited: an allowValDates string with two comma-separated entries becomes a two-element
        // array. Other fields, or a null allowValDates, pass null.
        if (paramName.equalsIgnoreCase("valDate") && view.getAllowValDates() != null) {
            allowedValuesDates = view.getAllowValDates().split(",");
        }
        view.openCaldroidActivity(paramName, curTime, allowedValuesDates);
    }

    public void getAutocompleteObjects(String paramName) {
        // The paramName must not be null. Names other than these three cases start no request, and
        // a blank field value starts none either.
        switch (paramName) {
            case "contractorForm.name":
                String contractorName = view.getParamValue(paramName);
                if (contractorName != null && !contractorName.isEmpty()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("contractorName", contractorName);
                    getData(paramName, params);
                }
                break;

            case "contractorAccountForm.iban":
                String iban = view.getParamValue(paramName);
                String contractorBin = view.getParamValue("contractorForm.bin");
                if (iban != null && !iban.isEmpty()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("iban", iban);
                    // A blank BIN is sent as an empty string, so the contractorBin key is always
                    // present.
                    if (contractorBin != null && !contractorBin.isEmpty()) {
                        params.put("contractorBin", contractorBin);
                    } else {
                        params.put("contractorBin", "");
                    }
                    getData(paramName, params);
                }
                break;

            case "contractorAccountForm.bic":
                String bic = view.getParamValue(paramName);
                if (bic != null && !bic.isEmpty()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("bic", bic);
                    getData(paramName, params);
                }
                break;
        }
    }

    /**
     * doOnSubscribe shows the field's progress bar when the request starts. An error is printed
     * and reported to that field through onDataFetchError.
     */
    private void getData(final String paramName, Map<String, Object> givenParams) {
        addSubscription(ReferencesRepositoryProvider
                .provideRepository(api)
                .getReference(view.getFormType(), paramName, getParams(givenParams))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showFormViewProgressBar(paramName);
                    }
                })
                .subscribe(new Subscriber<Reference>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onDataFetchError(paramName);
                    }

                    @Override
                    public void onNext(Reference reference) {
                        PaymentFormBasePresenter.this.init(paramName, reference);
                    }
                }));
    }

    /**
     * Defaults go in first and putAll follows, so a given key overrides a default. For a bic
     * lookup the map holds directiveType set to the form type, page "0", pageSize "10" and bic,
     * which asks for the first page of 10 entries.
     */
    private Map<String, Object> getParams(Map<String, Object> givenParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("directiveType", view.getFormType());
        params.put("page", "0");
        params.put("pageSize", "10");
        params.putAll(givenParams);
        return params;
    }

    /**
     * The reference turns itself into autocomplete objects for this form type and field, and they
     * are marked online with true.
     */
    private void init(String paramName, Reference reference) {
        List<AutocompleteObjectParent> objects = reference.getAutocompleteObjects(view.getFormType(), paramName);
        view.updateAutocompleteObjects(paramName, objects, true);
    }
}
