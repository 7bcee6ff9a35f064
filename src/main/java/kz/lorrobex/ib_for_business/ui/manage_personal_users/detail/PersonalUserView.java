/*
 * Contract between PersonalUserPresenter and its fragment: the presenter reads the user id from
 * it, hands back the built rows, and stores and fetches the loaded user.
 */
package kz.lorrobex.ib_for_business.ui.manage_personal_users.detail;

import java.util.List;

import kz.lorrobex.ib_for_business.data.models.personal_user.PersonalUser;
import kz.lorrobex.ib_for_business.ui.base.interfaces.MVPBaseView;

public interface PersonalUserView extends MVPBaseView {

    String getUserId();

    void updateAdapterObjects(List<Object> objects);

    void setPersonalUser(PersonalUser personalUser);

    PersonalUser getPersonalUser();

}
