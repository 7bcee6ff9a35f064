/*
 * Fetches the signed-in user through the API that UserRepositoryProvider hands in with setAPI
 * before returning this shared repository.
 */
package kz.lorrobex.ib_for_business.data.repository.user;

import kz.lorrobex.ib_for_business.data.models.user.User;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserRepositoryImpl extends BaseRepositoryImpl implements UserRepository {

    @Override
    public Observable<User> getUser() {
        // The request runs on the io scheduler, and results arrive on the Android main thread so
        // subscribers can update views directly.
        return api
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
