/*
 * Implements the accounts operations by forwarding each one to the api field inherited from
 * BaseRepositoryImpl. Each Observable method runs its request on the IO scheduler and delivers
 * results on the Android main thread, so UI code can subscribe and update views directly. The two
 * download methods skip the schedulers and hand back the Call as the api returns it.
 */
package kz.lorrobex.ib_for_business.data.repository.accounts;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountDetail;
import kz.lorrobex.ib_for_business.data.models.accounts.Accounts;
import kz.lorrobex.ib_for_business.data.models.accounts.DepositByIban;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccountsRepositoryImpl extends BaseRepositoryImpl implements AccountsRepository {
    @Override
    public Observable<Accounts> accounts() {
        return api
                .accounts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<Account>> accountsOnly() {
        // Calls the same endpoint as accounts() but emits only the account list. When a response
        // carries a null list, the filter drops it, so subscribers receive no item for that
        // response rather than a null.
        return api
                .accounts()
                .filter(new Func1<Accounts, Boolean>() {
                    @Override
                    public Boolean call(Accounts accounts) {
                        return accounts.getAccounts() != null;
                    }
                })
                .map(new Func1<Accounts, List<Account>>() {
                    @Override
                    public List<Account> call(Accounts accounts) {
                        return accounts.getAccounts();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Account> getAccount(String reference) {
        return api
                .getAccount(reference)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DepositByIban> getDeposit(String id) {
        return api
                .getDeposit(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AccountDetail> creditDetail(String id) {
        return api
                .creditDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AccountDetail> getStatement(String reference) {
        return api
                .getStatement(reference)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Call<ResponseBody> downloadStatement(Map<String, Object> params) {
        return api.downloadStatement(params);
    }

    @Override
    public Call<ResponseBody> downloadStatementDetails(Map<String, Object> params) {
        return api.downloadStatementDetails(params);
    }
}
