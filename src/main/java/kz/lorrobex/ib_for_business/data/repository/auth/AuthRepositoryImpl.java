/*
 * Implements the login calls by delegating each one to the inherited api field. Each call is
 * wrapped so the request runs on the IO scheduler and results arrive on the Android main thread.
 * No token is stored here; PreferenceHelper keeps the token separately.
 */
package kz.lorrobex.ib_for_business.data.repository.auth;

import kz.lorrobex.ib_for_business.data.models.authentication.Authentication;
import kz.lorrobex.ib_for_business.data.models.identification.Identification;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepositoryImpl;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthRepositoryImpl extends BaseRepositoryImpl implements AuthRepository {

    @Override
    public Observable<Identification> identification() {
        return api
                .identification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Authentication> authentication(String login, String password, boolean remember) {
        // The login, password and remember flag reach the api exactly as given, with no trimming
        // or checks.
        return api
                .authentication(login, password, remember)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseBody> logOut() {
        return api
                .logOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
