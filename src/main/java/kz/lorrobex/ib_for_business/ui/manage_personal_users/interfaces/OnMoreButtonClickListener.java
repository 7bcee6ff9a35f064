/*
 * Callback that receives the PersonalUser whose more button was pressed, together with the pressed
 * View.
 */
package kz.lorrobex.ib_for_business.ui.manage_personal_users.interfaces;

import android.view.View;

import kz.lorrobex.ib_for_business.data.models.personal_user.PersonalUser;

public interface OnMoreButtonClickListener {
    void onMoreButtonClick(PersonalUser personalUser, View view);
}
