/*
 * Contract for loading the current user, delivered asynchronously as a single User.
 */
package kz.lorrobex.ib_for_business.data.repository.user;

import kz.lorrobex.ib_for_business.data.models.user.User;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import rx.Observable;

public interface UserRepository extends BaseRepository {

    Observable<User> getUser();
}
