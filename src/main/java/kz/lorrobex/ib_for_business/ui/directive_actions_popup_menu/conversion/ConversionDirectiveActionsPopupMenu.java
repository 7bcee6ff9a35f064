/*
 * Popup of actions for a conversion document: it inflates the shared directive actions menu, then
 * shows only those actions from the DocumentAction list whose codes appear in its five-entry code
 * map. The constructor stores the reference and the DocumentAction before calling init, because
 * init reads documentAction.
 */
package kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.conversion;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import kz.lorrobex.ib_for_business.R;
import kz.lorrobex.ib_for_business.data.models.directive.DocumentAction;
import kz.lorrobex.ib_for_business.ui.directive_actions_popup_menu.base.DirectiveActionsBasePopupMenu;

public class ConversionDirectiveActionsPopupMenu extends DirectiveActionsBasePopupMenu {

    /**
     * Maps server action codes to menu item ids; shared by all instances and filled once when the
     * class loads.
     */
    private static Map<String, Integer> availableActions = new HashMap<>();

    static {
        availableActions.put("send", R.id.send);
        availableActions.put("sign", R.id.sign);
        availableActions.put("delete", R.id.delete);
        availableActions.put("status_chronology", R.id.status_chronology);
        availableActions.put("remove_signature", R.id.remove_signature);
    }

    private String reference;
    private DocumentAction documentAction;

    public ConversionDirectiveActionsPopupMenu(Context context, View anchor, String reference, DocumentAction documentAction) {
        super(context, anchor);
        this.reference = reference;
        this.documentAction = documentAction;

        init();
    }

    @Override
    protected void init() {
        getMenuInflater().inflate(R.menu.menu_directive_actions, getMenu());

        setOnMenuItemClickListener(this);

        // initDirectiveActions is skipped for a null DocumentAction or a null or empty list, so in
        // that case no item is made visible and the nothing item is not shown by this class.
        if (documentAction != null && documentAction.getDirectiveActions() != null && !documentAction.getDirectiveActions().isEmpty()) {
            initDirectiveActions(documentAction.getDirectiveActions());
        }
    }

    @Override
    protected boolean isDirectiveActionEnabled(String directiveActionCode) {
        // containsKey must be checked first, because for an unknown code getMenuItemIdByCode would
        // unbox a null Integer and throw.
        return availableActions.containsKey(directiveActionCode) && getMenu().findItem(getMenuItemIdByCode(directiveActionCode)) != null;
    }

    @Override
    protected int getMenuItemIdByCode(String code) {
        return availableActions.get(code);
    }

    @Override
    protected String getReference() {
        return reference;
    }

}
