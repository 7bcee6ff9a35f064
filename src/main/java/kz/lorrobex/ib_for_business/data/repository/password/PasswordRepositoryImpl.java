/*
 * Implements the password repository by forwarding each call to the inherited api object and
 * adding the same threading to both. subscribeOn(Schedulers.io()) moves the request work off the
 * main thread, and observeOn(AndroidSchedulers.mainThread()) delivers results and errors on the
 * Android main thread. The api must be set, as the provider does, before either method runs.
 */
package kz.lorrobex.ib_for_business.data.repository.password;

import kz.lorrobex.ib_for_business.data.models.identification.PasswordRequirements;
import kz.lorrobex.ib_for_business.data.params.password.PasswordUpdateParams;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordRepositoryImpl extends BaseRepositoryImpl implements PasswordRepository {

    @Override
    public Observable<PasswordRequirements> passwordRequirements() {
        return api.passwordRequirements()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseBody> passwordUpdate(PasswordUpdateParams params) {
        // The update params go to the api unchanged, and the raw ResponseBody comes back unparsed.
        return api.passwordUpdate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
