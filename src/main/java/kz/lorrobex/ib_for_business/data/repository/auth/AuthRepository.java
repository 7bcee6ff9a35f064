/*
 * Declares the login-related calls: identification, authentication with a login, password and
 * remember flag, and log-out. Log-out emits the raw response body rather than a parsed model.
 */
package kz.lorrobex.ib_for_business.data.repository.auth;

import kz.lorrobex.ib_for_business.data.models.authentication.Authentication;
import kz.lorrobex.ib_for_business.data.models.identification.Identification;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import okhttp3.ResponseBody;

import rx.Observable;

public interface AuthRepository extends BaseRepository {
    Observable<Identification> identification();

    Observable<Authentication> authentication(String login, String password, boolean remember);

    Observable<ResponseBody> logOut();
}
