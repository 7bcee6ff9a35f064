/*
 * Implements the personal-user repository by forwarding each call to the inherited api object and
 * wrapping the returned Observable in the same two scheduler steps. The subscription, and so the
 * work the source does when subscribed, runs on an RxJava io thread. Results and errors are
 * delivered on the Android main thread, so subscribers can update views directly. Nothing is
 * changed in the data on the way through.
 */
package kz.lorrobex.ib_for_business.data.repository.personal_users;

import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.models.personal_user.AccountAllowed;
import kz.lorrobex.ib_for_business.data.models.personal_user.DTypeAllowed;
import kz.lorrobex.ib_for_business.data.models.personal_user.PersonalUser;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The api field comes from BaseRepositoryImpl and is expected to be set through setAPI, as the
 * provider does, before any method here runs.
 */
public class PersonalUsersRepositoryImpl extends BaseRepositoryImpl implements PersonalUsersRepository {

    @Override
    public Observable<PaginationBase<PersonalUser>> getPersonalUsers(Map<String, Object> options) {
        // subscribeOn picks the thread the request is subscribed on, while observeOn moves only
        // the notifications after it. Without observeOn, results would arrive on the io thread.
        return api.getPersonalUsers(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PersonalUser> getPersonalUserById(String id) {
        return api.getPersonalUserById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> setAccountAllowed(AccountAllowed accountAllowed) {
        return api.setAccountAllowed(accountAllowed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> setDTypeAllowed(DTypeAllowed dTypeAllowed) {
        return api.setDTypeAllowed(dTypeAllowed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> deletePersonalUserByIin(String iin) {
        return api.deletePersonalUserByIin(iin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> resetPasswordPersonalUserByIin(String iin) {
        return api.resetPasswordPersonalUserByIin(iin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
