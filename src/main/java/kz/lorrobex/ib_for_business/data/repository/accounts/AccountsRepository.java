/*
 * Declares the accounts data operations other code depends on. Most return RxJava Observables that
 * emit a parsed model. The two statement downloads instead return Retrofit Calls carrying a raw
 * response body, so callers decide when to run them and read the bytes themselves.
 */
package kz.lorrobex.ib_for_business.data.repository.accounts;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.accounts.Account;
import kz.lorrobex.ib_for_business.data.models.accounts.AccountDetail;
import kz.lorrobex.ib_for_business.data.models.accounts.Accounts;
import kz.lorrobex.ib_for_business.data.models.accounts.DepositByIban;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;

public interface AccountsRepository extends BaseRepository {
    Observable<Accounts> accounts();

    Observable<List<Account>> accountsOnly();

    Observable<Account> getAccount(String reference);

    Observable<DepositByIban> getDeposit(String id);

    Observable<AccountDetail> creditDetail(String id);

    Observable<AccountDetail> getStatement(String id);

    Call<ResponseBody> downloadStatement(Map<String, Object> params);

    Call<ResponseBody> downloadStatementDetails(Map<String, Object> params);
}
