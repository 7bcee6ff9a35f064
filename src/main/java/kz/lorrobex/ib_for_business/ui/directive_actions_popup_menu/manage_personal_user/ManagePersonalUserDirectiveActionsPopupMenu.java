/*
 * Popup of actions on a personal user entry. The constructor stores the reference and calls init,
 * which inflates the personal user menu; taps then go through the base class to the listener with
 * that reference. init does not call initDirectiveActions, so item visibility is whatever the
 * inflated menu declares.
 */
package kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.manage_personal_user;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.base.DirectiveActionsBasePopupMenu;

public class ManagePersonalUserDirectiveActionsPopupMenu extends DirectiveActionsBasePopupMenu {

    private static Map<String, Integer> availableActions = new HashMap<>();

    static {
        availableActions.put("delete", R.id.delete);
        availableActions.put("reset_password", R.id.status_chronology);
    }

    private String reference;

    public ManagePersonalUserDirectiveActionsPopupMenu(Context context, View anchor, String reference) {
        super(context, anchor);
        this.reference = reference;

        init();
    }

    @Override
    protected void init() {
        getMenuInflater().inflate(R.menu.menu_personal_user_actions, getMenu());

        setOnMenuItemClickListener(this);
    }

    @Override
    protected boolean isDirectiveActionEnabled(String actionCode) {
        return true;
    }

    @Override
    protected int getMenuItemIdByCode(String code) {
        // The map value is unboxed, so a code missing from the map throws NullPointerException.
        return availableActions.get(code);
    }

    @Override
    protected String getReference() {
        return reference;
    }
}
