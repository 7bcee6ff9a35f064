/*
 * Declares the password operations the repository layer offers: fetching the password requirements
 * and sending a password update, each returned as an Observable for the caller to subscribe to.
 */
package kz.lorrobex.ib_for_business.data.repository.password;

import kz.lorrobex.ib_for_business.data.models.identification.PasswordRequirements;
import kz.lorrobex.ib_for_business.data.params.password.PasswordUpdateParams;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import okhttp3.ResponseBody;

import rx.Observable;

public interface PasswordRepository extends BaseRepository {
    Observable<PasswordRequirements> passwordRequirements();

    Observable<ResponseBody> passwordUpdate(PasswordUpdateParams params);
}
