/*
 * Declares the personal-user operations as RxJava 1 Observables: a paged list, one user by id, two
 * permission settings, and delete and password reset that take an iin string.
 */
package kz.lorrobex.ib_for_business.data.repository.personal_users;

import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.pagination.PaginationBase;
import kz.lorrobex.ib_for_business.data.models.personal_user.AccountAllowed;
import kz.lorrobex.ib_for_business.data.models.personal_user.DTypeAllowed;
import kz.lorrobex.ib_for_business.data.models.personal_user.PersonalUser;
import kz.lorrobex.ib_for_business.data.repository.base.BaseRepository;

import rx.Observable;

public interface PersonalUsersRepository extends BaseRepository {

    /**
     * The implementation forwards the options map unchanged to the API call, so the paging and
     * filter keys are whatever that call accepts.
     */
    Observable<PaginationBase<PersonalUser>> getPersonalUsers(Map<String, Object> options);

    Observable<PersonalUser> getPersonalUserById(String id);

    Observable<Object> setAccountAllowed(AccountAllowed accountAllowed);

    Observable<Object> setDTypeAllowed(DTypeAllowed dTypeAllowed);

    Observable<Object> deletePersonalUserByIin(String iin);

    Observable<Object> resetPasswordPersonalUserByIin(String iin);
}
